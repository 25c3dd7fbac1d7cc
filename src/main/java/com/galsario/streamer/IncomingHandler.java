package com.galsario.streamer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.galsario.streamer.service.agent.ServiceConnector;

final class IncomingHandler extends Handler {
  final StreamerService service;
  
  public IncomingHandler(StreamerService service, Looper looper) {
    super(looper);
    this.service = service;
  }
  
  @Override
  public void handleMessage(Message msg) {
    Messenger messenger = msg.replyTo;
    Message resp = null;
    switch (msg.what) {
      case ServiceConnector.MSG_REGISTER:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_REGISTER_CLIENT");
        this.service.clients.add(msg.replyTo);
        resp = null;
        break;
      case ServiceConnector.MSG_START_SERVER:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_START_SERVER");
        Bundle info = msg.getData();
        String spAddress = info.getString(ServiceConnector.KEY_SP_ADDR);
        String spid = info.getString(ServiceConnector.KEY_SPID);
        String passwd = info.getString(ServiceConnector.KEY_PASSWD);
        boolean tokenReuse = info.getBoolean(ServiceConnector.KEY_TOKEN_REUSE, true); 
        if (info.containsKey(ServiceConnector.KEY_MAX_PEER)) {
        	final int nvalue = info.getInt(ServiceConnector.KEY_MAX_PEER); 
        	this.service.serviceImpl.nativeSetOption(StreamerService.SRS_NATIVE_SET_OPION.SRS_OPT_OTM_PEER_MAX.ordinal(), nvalue, 0); 
        }
        info = this.service.startServer(spAddress, spid, passwd, tokenReuse);
        if (info != null) {
          resp = Message.obtain(null, ServiceConnector.MSG_START_SERVER);
          resp.setData(info);
          this.service.updateStatus(1, -1);
        } else {
          this.service.updateStatus(0, -1);
          resp = null;
        } 
      	break;
      case ServiceConnector.MSG_STOP_SERVER:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_STOP_SERVER");
        Bundle data = msg.getData();
        String token = data.getString(ServiceConnector.KEY_TOKEN);
        boolean reuseToken = data.getBoolean(ServiceConnector.KEY_TOKEN_REUSE, true);
        this.service.stopServer(token, reuseToken);
        this.service.updateStatus(0, -1);
        break;
      case ServiceConnector.MSG_GET_STATUS:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_GET_STATUS");
        // No session is reported as -1 (unchanged): a 0 would read as a session that just stopped.
        resp = Message.obtain(null, ServiceConnector.MSG_STATUS_CHANGE, this.service.serverStarted ? 1 : 0, this.service.sessionStarted ? 1 : -1);
        break;
      case ServiceConnector.MSG_UNREGISTER:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_UNREGISTER_CLIENT");
        this.service.clients.remove(msg.replyTo);
        resp = null;
        break;
      case ServiceConnector.MSG_VERIFY:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_VERIFY");
        Bundle verifyData = msg.getData();
        String vfySpAddress = verifyData.getString(ServiceConnector.KEY_SP_ADDR);
        String vfySpId = verifyData.getString(ServiceConnector.KEY_SPID);
        String vfyPasswd = verifyData.getString(ServiceConnector.KEY_PASSWD);
        resp = Message.obtain(null, ServiceConnector.MSG_VERIFY);
        this.service.verify(vfySpAddress, vfySpId, vfyPasswd, resp);
        break;
      case ServiceConnector.MSG_SET_CONTROL:
        int capInput = msg.arg1;
        int reset = msg.arg2;
        this.service.serviceImpl.nativeSetOption(StreamerService.SRS_NATIVE_SET_OPION.SRS_OPT_OTM_CAP_INPUT_CHG.ordinal(), capInput, reset);
        resp = null;
        return;
      case ServiceConnector.MSG_CREATE_ACCOUNT:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_CREATE_ACCOUNT");
        Bundle createData = msg.getData();
        String ctAcctSpAddr = createData.getString(ServiceConnector.KEY_SP_ADDR);
        String ctAcctSpId = createData.getString(ServiceConnector.KEY_SPID);
        String ctAcctPasswd = createData.getString(ServiceConnector.KEY_PASSWD);
        resp = Message.obtain(null, ServiceConnector.MSG_CREATE_ACCOUNT);
        this.service.createAccount(ctAcctSpAddr, ctAcctSpId, ctAcctPasswd, resp);
        break;
      case ServiceConnector.MSG_FORGOT_PWD:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_FORGOT_PWD");
        Bundle forgotData = msg.getData();
        String fpSpAddress = forgotData.getString(ServiceConnector.KEY_SP_ADDR);
        String fpSpEmail = forgotData.getString(ServiceConnector.KEY_SPID);
        resp = Message.obtain(null, ServiceConnector.MSG_FORGOT_PWD);
        this.service.forgotPassword(fpSpAddress, fpSpEmail, resp);
        break;
      case ServiceConnector.MSG_PARTICIPANT_CHANGE:
        resp = null;
        return;
      default:
        if (StreamerService.LOG.isWarnEnabled())
          StreamerService.LOG.warn("StreamerService::IncomingHandler::handleMessage unknown message");
        super.handleMessage(msg);
        resp = null;
        break;
    } 
    if (messenger != null && resp != null) {
      try {
        messenger.send(resp);
      } catch (final RemoteException e) {
        if (StreamerService.LOG.isErrorEnabled())
          StreamerService.LOG.error("StreamerService::IncomingHandler::handleMessage", e);
      } 
    } 
  }
}
