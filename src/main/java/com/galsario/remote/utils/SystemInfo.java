/*
 * Gathers device facts: a hashed device identifier, the app's version name, a handset-or-tablet
 * guess, CPU feature bits, a GPU family code and a board platform code. initialize(Context)
 * computes the first three into static fields, and the matching no-argument getters return those
 * fields. The hardware values are worked out on first call from /proc/cpuinfo,
 * /system/lib/egl/egl.cfg and the native property lookup, then kept in static fields.
 * getBoardPlatform builds on getGPUType and getCPUFeatures. None of the cached fields are guarded
 * by locks.
 */
package com.galsario.remote.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galsario.remote.security.Digest;
import com.galsario.streamer.network.NetworkUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import proguard.annotation.Keep;

@Keep
public class SystemInfo {
	/**
	 * Also the default tag that ThreadHelper starts with.
	 */
	public static final String TAG = "ST-Main";
	public static final StLogger mLogger = StLogger.getLogger(TAG, StLogger.LEVEL_DEBUG);

	private static String mDeviceID = null;
    private static String mClientVer = null;

	private static String mUUID = null;
	private static String mPackageName = null;
    private static String mAmazonAccount = "";
    /**
     * getDeviceType(Context) only ever yields HANDSET or TABLE; UNDEFINED is what the no-argument
     * getter returns until initialize has run.
     */
    public static final int DEVICE_TYPE_UNDEFINED = 0;
    public static final int DEVICE_TYPE_HANDSET = 1;
    public static final int DEVICE_TYPE_TABLE = 2;
    public static final int DEVICE_TYPE_DESKTOP = 3;


    private static int mDeviceType = DEVICE_TYPE_UNDEFINED;
    /**
     * 0 means "not read yet", and also "no known feature found", so a device without those flags
     * has /proc/cpuinfo scanned again on every call.
     */
    private static int mCPUFeatures = 0;
    /**
     * Starts at GPU_TYPE_UNKNOWN, which getGPUType treats as "not detected yet".
     */
    private static int mGPUType = 1;
    /**
     * BOARD_PLATFORM_MIN (0) marks "not computed"; every detection branch stores a nonzero code,
     * so the result is kept after the first successful call.
     */
    private static int mBoardPlatform = 0;

    /**
     * MIN and MAX bound the codes; detection assigns only values strictly between them.
     */
    public static final int GPU_TYPE_MIN = 0;
    public static final int GPU_TYPE_UNKNOWN = 1;
    public static final int GPU_TYPE_TEGRA = 2;
    public static final int GPU_TYPE_POWERVR = 3;
    public static final int GPU_TYPE_MALI = 4;
    public static final int GPU_TYPE_ADRENO = 5;
    public static final int GPU_TYPE_MAX = 6;

    public static final int BOARD_PLATFORM_MIN = 0;
    public static final int BOARD_PLATFORM_UNKNOWN = 1;
    public static final int BOARD_PLATFORM_TEGRA2 = 2;
    public static final int BOARD_PLATFORM_TEGRA3 = 3;
    public static final int BOARD_PLATFORM_EXYNOS4 = 4;
    public static final int BOARD_PLATFORM_ATOM = 5;
    public static final int BOARD_PLATFORM_SNAPDRAGON_720P = 6;
    public static final int BOARD_PLATFORM_SNAPDRAGON_1080P = 7;
    public static final int BOARD_PLATFORM_SNAPDRAGON_2160P = 8;
    public static final int BOARD_PLATFORM_OMAP4 = 9;
    public static final int BOARD_PLATFORM_EXYNOS3 = 10;
    public static final int BOARD_PLATFORM_EXYNOS5 = 11;
    public static final int BOARD_PLATFORM_MAX = 12;
    
    /**
     * Bit flags OR'ed into the getCPUFeatures result; test a flag with a bitwise AND.
     */
    static public class CPUFeature {
        static public int VFPV3 = 1 << 0;
        static public int NEON  = 1 << 1;
    }

    /**
     * Board names for matchBoardInArray; the three lists are tried in the order 720P, 1080P,
     * 2160P, and the first list that matches decides.
     */
    private static String[] SNAPDRAGON_720P_ARRAY={
        "msm8227",
        "msm8627",
        "msm8225",
        "msm8625",
        "msm8210",
        "msm8610",
        "msm8212",
        "msm8612",
    };

    private static String[] SNAPDRAGON_1080P_ARRAY={
        "msm8230",
        "msm8630",
        "msm8930",
        "apq8060a",
        "msm8260a",
        "msm8660a",
        "msm8960",
        "msm8260a",
        "apq8064",
        "msm8226",
        "msm8228",
        "msm8626",
        "msm8628",
        "msm8926",
        "msm8928",
        "msm8230",
        "msm8630",
        "msm8930",
        "msm8030",
        "apq8064",
    };

    private static String[] SNAPDRAGON_2160P_ARRAY={
        "msm8074",
        "msm8274",
        "msm8674",
        "msm8974",
        "apq8084",
    };
    
    /**
     * Implemented in native code, so the library that provides it must be loaded before the first
     * call.
     */
    public static native String getProperty(String propName);
    
	/**
	 * Must run before getUniqueId(), getClientVersion() or getDeviceType() are called, or they
	 * return null or DEVICE_TYPE_UNDEFINED; the context must supply the telephony service, because
	 * getDeviceType(Context) uses it without a null check.
	 */
	public static void initialize(Context ctx) {
		mUUID = getUniqueId(ctx);
        mClientVer = getClientVersion(ctx);
        mDeviceType=getDeviceType(ctx);
	}

    public static void setAmazonAccount(String account) {
    	if(mLogger.isVerboseEnabled())
    		mLogger.verbose("SystemInfo::setAmazonAccount account:"+account+"#");
    	
        mAmazonAccount=account;
    }
	
	/**
	 * Null before initialize, or when the hash could not be computed.
	 */
	public static String getUniqueId() {
		return mUUID;
	}
	
	public static String getUniqueId(Context ctx) {
		String uuid = null;
		try {
			String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID); 
			if(androidId==null) {
				// Falls back to the telephony device ID only when the secure setting returns null.
				androidId = ((TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			}
			// The digest input is the MAC bytes followed by the ID bytes; with no MAC it is the ID
			// bytes alone.
			byte[] macAddr = NetworkUtils.getMacAddressBytes(ctx);
			int macLen=(macAddr!=null)?macAddr.length:0;
			// Default-charset bytes; if both identifiers are null this call throws, the catch logs
			// it, and the method returns null.
			byte[] androidIdBuf=androidId.getBytes();
			int androidIdLen=androidIdBuf.length;
			byte[] inBuf=new byte[macLen+androidIdLen];
			
			if(macLen>0)
				System.arraycopy(macAddr, 0, inBuf, 0, macLen);
			if(androidIdLen>0)
				System.arraycopy(androidIdBuf, 0, inBuf, macLen, androidIdLen);

			byte[] outBuf=Digest.md5(inBuf);
			StringBuffer hexBuf=new StringBuffer();
			for (int i = 0; i < outBuf.length; i++)
				hexBuf.append(String.format("%02x", outBuf[i]));
			uuid =hexBuf.toString();
		}
		catch(Exception e) {
			mLogger.error("SystemInfo::getUniqueId", e);
		}
		return uuid;
	}
    
    public static String getClientVersion() {
        return mClientVer;
    }

    /**
     * Reads versionName of the app's own package; returns null if the package lookup fails.
     */
    public static String getClientVersion(Context ctx) {
        String ver = null;
        
        try{
            PackageManager pm = ctx.getPackageManager();
            PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), 0);
            ver = info.versionName;
        } catch(PackageManager.NameNotFoundException e) {
            mLogger.error("SystemInfo::getClientVersion get package info failed", e);
        }
        
        return ver;
    }
    
    @Keep
    public static String getDeviceName() {
		return "Android-" + Build.MODEL;
    }
    
    public static String getSystemVersion() {
    	return Build.VERSION.RELEASE;
    }

    /**
     * Loads the whole file into memory, one entry per line without line terminators, decoded with
     * the default charset; IOException goes to the caller.
     */
    private static ArrayList<String> getTextFileLines(String fileName) throws IOException {
        ArrayList<String> lines = new ArrayList<String>();
        FileInputStream fis = new FileInputStream(fileName);
        InputStreamReader isr = new InputStreamReader(fis);
        BufferedReader br = new BufferedReader(isr);
        String line;
        while((line = br.readLine()) != null) {
            lines.add(line);
        }
        br.close();
        return lines;
    }
    
    public static int getCPUFeatures() {
        if(mCPUFeatures <= 0 ) {
            try {
                mCPUFeatures = 0;
                String tagFeatures = "Features";
                ArrayList<String> lines = getTextFileLines("/proc/cpuinfo");
                for(String s : lines) {
                    if(s.startsWith(tagFeatures)) {
                        if(mLogger.isInfoEnabled())
                            mLogger.info("Board CPU Info:"+s);
                        // Whole tokens only: "Features : half thumb neon vfpv3" sets NEON|VFPV3 =
                        // 3, but a token such as "vfpv3d16" sets nothing.
                        String features[] = s.split("\\s+");
                        for(String f : features) {
                            if(f.equals("neon")) {
                                mCPUFeatures |= CPUFeature.NEON;
                            } else if(f.equals("vfpv3")) {
                                mCPUFeatures |= CPUFeature.VFPV3;
                            }
                        }
                        // Only the first "Features" line counts.
                        break;
                    }
                }
            } catch(Exception e) {
                // If reading fails the value stays 0, so the next call tries again.
                if(mLogger.isErrorEnabled())
                    mLogger.error("SystemInfo::getCPUFeatures " +e.toString());
            }
        }

        return mCPUFeatures;
    }

    private static int getDeviceType(Context context){
     	TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
          int phoneType = telManager.getPhoneType();
          // Any phone type other than PHONE_TYPE_NONE counts as a handset, so a tablet with a
          // cellular radio is reported as DEVICE_TYPE_HANDSET.
          return phoneType != TelephonyManager.PHONE_TYPE_NONE ? DEVICE_TYPE_HANDSET : DEVICE_TYPE_TABLE;
     }
    public static int getDeviceType() {
    	
    	return mDeviceType;
     }    
    public static int getGPUType() {
        // A detected type is returned at once; while the type is still UNKNOWN, the file is read
        // again on each call.
        if( GPU_TYPE_UNKNOWN != mGPUType ) {
            return mGPUType;
        }
        try {
            ArrayList<String> configs = getTextFileLines("/system/lib/egl/egl.cfg");
            for(String s : configs) {
                // The comment check only limits logging; the matching below runs on every line,
                // lowercased, and the first line naming a known GPU sets the type.
                if(!s.trim().startsWith("#")) {
            	    if(mLogger.isInfoEnabled())
                        mLogger.info("Board GPU Info:"+s);
                }
                String s_ = s.toLowerCase();
                if(s_.contains("tegra")) {
                    mGPUType = GPU_TYPE_TEGRA;
                    break;
                } else if(s_.contains("powervr")) {
                    mGPUType = GPU_TYPE_POWERVR;
                    break;
                } else if(s_.contains("mali")) {
                    mGPUType = GPU_TYPE_MALI;
                    break;
                } else if(s_.contains("adreno")) {
                    mGPUType = GPU_TYPE_ADRENO;
                    break;
                }
            }
        } catch(IOException e) {
           if(mLogger.isWarnEnabled())
               mLogger.warn(e.toString());
        }

        return mGPUType;
    }

    /**
     * Returns true when some listed name contains boardPlatform as a substring, so "msm8960"
     * matches its own entry and a shorter value such as "msm82" matches "msm8227"; a null or empty
     * array, or a null board, gives false.
     */
    private static boolean matchBoardInArray(String[] array, String boardPlatform){
        if(array == null || array.length < 1 || boardPlatform == null){
            return false;
        }

        for(int i = 0 ; i < array.length; i++){
            if(array[i].contains(boardPlatform)){
                return true;
            }
        }
        return false;
    }

    public static int getBoardPlatform() {
        if( BOARD_PLATFORM_MIN != mBoardPlatform ) {
            return mBoardPlatform;
        }

        String boardPlatform = SystemInfo.getProperty("ro.board.platform");
        if(mLogger.isInfoEnabled()) {
            mLogger.info("Board Platform:"+boardPlatform);
        }
        if(mLogger.isInfoEnabled()) {
            mLogger.info("OS Version:"+ Build.VERSION.RELEASE+" SDK:"+ Build.VERSION.SDK_INT);
        }

        // The GPU test comes first: with GPU_TYPE_TEGRA, the NEON bit alone picks TEGRA3 over
        // TEGRA2 and the board property is ignored.
        if(GPU_TYPE_TEGRA == getGPUType()) {
            if( (getCPUFeatures()&(CPUFeature.NEON)) > 0) {
                mBoardPlatform = BOARD_PLATFORM_TEGRA3;
            } else {
                mBoardPlatform = BOARD_PLATFORM_TEGRA2;
            }
        } else {
            // Substring lists are tried before the exact names below, and a value listed in more
            // than one array takes the first matching code.
            if(matchBoardInArray(SNAPDRAGON_720P_ARRAY, boardPlatform)) {
                mBoardPlatform = BOARD_PLATFORM_SNAPDRAGON_720P;
                if(mLogger.isInfoEnabled()) {
                    mLogger.info("SystemInfo::getBoardPlatform, BOARD_PLATFORM_SNAPDRAGON_720P");
                }
            } else if(matchBoardInArray(SNAPDRAGON_1080P_ARRAY, boardPlatform)) {
                mBoardPlatform = BOARD_PLATFORM_SNAPDRAGON_1080P;
                if(mLogger.isInfoEnabled()) {
                    mLogger.info("SystemInfo::getBoardPlatform, BOARD_PLATFORM_SNAPDRAGON_1080P");
                }
            } else if(matchBoardInArray(SNAPDRAGON_2160P_ARRAY, boardPlatform)) {
                mBoardPlatform = BOARD_PLATFORM_SNAPDRAGON_2160P;
                if(mLogger.isInfoEnabled()) {
                    mLogger.info("SystemInfo::getBoardPlatform, BOARD_PLATFORM_SNAPDRAGON_21600P");
                }
            } else if("omap4".equals(boardPlatform)) {
                mBoardPlatform = BOARD_PLATFORM_OMAP4;
            } else if("exynos4".equals(boardPlatform)) {
                mBoardPlatform = BOARD_PLATFORM_EXYNOS4;
            } else if("exynos5".equals(boardPlatform)) {
                mBoardPlatform = BOARD_PLATFORM_EXYNOS5;
            } else if("mrst".equals(boardPlatform)) {
                mBoardPlatform = BOARD_PLATFORM_ATOM;
            } else if("s5pc110".equals(boardPlatform)) {
                mBoardPlatform =  BOARD_PLATFORM_EXYNOS3;
            } else {
                mBoardPlatform = BOARD_PLATFORM_UNKNOWN;
            }
        }

        return mBoardPlatform;
    }
}
