package com.galsario.streamer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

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
      case 0:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_REGISTER_CLIENT");
        this.service.clients.add(msg.replyTo);
        resp = null;
        break;
      case 2:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_START_SERVER");
        Bundle info = msg.getData();
        String spAddress = info.getString("SPADDR");
        String spid = info.getString("SPID");
        String passwd = info.getString("PASSWD");
        boolean tokenReuse = info.getBoolean("TOKEN_REUSE", true); 
        if (info.containsKey("MAX_PEER")) {
        	final int nvalue = info.getInt("MAX_PEER"); 
        	this.service.serviceImpl.nativeSetOption(StreamerService.SRS_NATIVE_SET_OPION.SRS_OPT_OTM_PEER_MAX.ordinal(), nvalue, 0); 
        }
        info = this.service.startServer(spAddress, spid, passwd, tokenReuse);
        if (info != null) {
          resp = Message.obtain(null, 2);
          resp.setData(info);
          this.service.updateStatus(1, -1);
        } else {
          this.service.updateStatus(0, -1);
          resp = null;
        } 
      	break;
      case 3:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_STOP_SERVER");
        Bundle data = msg.getData();
        String token = data.getString("TOKEN");
        boolean reuseToken = data.getBoolean("TOKEN_REUSE", true);
        this.service.stopServer(token, reuseToken);
        this.service.updateStatus(0, -1);
        break;
      case 4:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_GET_STATUS");
        // No session is reported as -1 (unchanged): a 0 would read as a session that just stopped.
        resp = Message.obtain(null, 100, this.service.serverStarted ? 1 : 0, this.service.sessionStarted ? 1 : -1);
        break;
      case 1:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_UNREGISTER_CLIENT");
        this.service.clients.remove(msg.replyTo);
        resp = null;
        break;
      case 5:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_VERIFY");
        Bundle verifyData = msg.getData();
        String vfySpAddress = verifyData.getString("SPADDR");
        String vfySpId = verifyData.getString("SPID");
        String vfyPasswd = verifyData.getString("PASSWD");
        resp = Message.obtain(null, 5);
        this.service.verify(vfySpAddress, vfySpId, vfyPasswd, resp);
        break;
      case 6:
        int capInput = msg.arg1;
        int reset = msg.arg2;
        this.service.serviceImpl.nativeSetOption(StreamerService.SRS_NATIVE_SET_OPION.SRS_OPT_OTM_CAP_INPUT_CHG.ordinal(), capInput, reset);
        resp = null;
        return;
      case 7:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_CREATE_ACCOUNT");
        Bundle createData = msg.getData();
        String ctAcctSpAddr = createData.getString("SPADDR");
        String ctAcctSpId = createData.getString("SPID");
        String ctAcctPasswd = createData.getString("PASSWD");
        resp = Message.obtain(null, 7);
        this.service.createAccount(ctAcctSpAddr, ctAcctSpId, ctAcctPasswd, resp);
        break;
      case 8:
        if (StreamerService.LOG.isVerboseEnabled())
          StreamerService.LOG.verbose("StreamerService::IncomingHandler::handleMessage MSG_FORGOT_PWD");
        Bundle forgotData = msg.getData();
        String fpSpAddress = forgotData.getString("SPADDR");
        String fpSpEmail = forgotData.getString("SPID");
        resp = Message.obtain(null, 8);
        this.service.forgotPassword(fpSpAddress, fpSpEmail, resp);
        break;
      case 101:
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
