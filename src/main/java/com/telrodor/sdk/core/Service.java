package com.telrodor.sdk.core;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.telrodor.pluginx.utils.ContextUtils;
import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.extend.Platform;
import com.telrodor.sdk.core.ui.SecondConfirmUI;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * A total of service, such as load plugin, copy assets contents to the internal storage and so on
 *
 */
public class Service {

    private static final String TAG = "TelroDorSDK";

    /**
     * Picks the default payment channel from the operator of the SIM card
     */
    public String judgeOperatorBySimCard(Context context) {
        // Maps the SIM type code to the default pay channel from the settings. Any code other than
        // 00, 01 or 02 uses the OTHER default.
        String simType = ContextUtils.getSimCardType(context);
        if (simType.equals(Constants.SIM_TYPE_CMCC)) {
            return ChammdBean.getDefaultCMCC();
        } else if (simType.equals(Constants.SIM_TYPE_UNICOM)) {
            return ChammdBean.getDefaultUNICOM();
        } else if (simType.equals(Constants.SIM_TYPE_TELECOM)) {
            return ChammdBean.getDefaultTELECOM();
        } else {
            return ChammdBean.getDefaultOTHER();
        }
    }

    /**
     * Loads the charging code file, preferring the copy in the internal storage over the assets
     *
     * @return Properties object, or null if no charging code file exists
     */
    public Properties getPaycodeFile(Context context) {

        // Stays null only when neither the internal file nor a telrodor asset of that name
        // exists.
        Properties properties = null;

        try {
            File paycodeFile = new File(context.getFilesDir(), "payment.properties");
            String[] tempPaths = context.getAssets().list("telrodor");
            List<String> paths = Arrays.asList(tempPaths);
            // Existence is checked against the telrodor asset folder, which the load below reads.
            if (paycodeFile.exists() || paths.contains("payment.properties")) {
                properties = new Properties();
            } else {
                return properties;
            }

            // A copy in internal storage takes precedence over the bundled asset.
            InputStream is;
            if (paycodeFile.exists()) {
                is = new FileInputStream(paycodeFile);
            } else {
                is = context.getAssets().open("telrodor" + File.separator + "payment.properties");
            }
            properties.load(is);
            is.close();
        } catch (IOException e) {
            TelrodorUtils.printExceptionLog(e);
        }
        return properties;
    }

    /**
     * According to the SDK name gets SDK identification
     */

    public int getSDKFlagBySDKName(String sdkName) {
        // Returns -1 when Constants has no SDK_<NAME> field, for example -1 for a name with no
        // matching constant.
        int sdkFlag = -1;
        Field field = null;
        try {
            // Looks up the constant by the reflective name SDK_ plus the upper-cased name, so
            // Constants field names must follow that pattern.
            field = Constants.class.getDeclaredField("SDK_" + sdkName.toUpperCase());
            sdkFlag = field.getInt(Constants.class);
        } catch (Exception e) {
            Logger.e(TAG, "In the Constants not found SDK_" + sdkName.toLowerCase() + ".");
        }
        return sdkFlag;
    }


    /**
     * Gets the SDK name for the SDK identification, searching the stand-alone and then the online SDKs
     */
    public static String getSDKNameBySDKFlag(int sdkFlag) {

        // Returns the first matching name, with stand-alone names searched before online ones.
        // Returns null if no constant equals the flag.
        Field field = null;
        for (String name : Constants.SDK_ARRAY_SINGLE) {
            try {
                field = Constants.class.getDeclaredField("SDK_" + name.toUpperCase());
                if (sdkFlag == field.getInt(Constants.class)) {
                    return name;
                }
            } catch (Exception e) {
                Logger.e(TAG, "In the Constants not found SDK_" + name.toLowerCase() + ".");
            }
        }

        for (String name : Constants.SDK_ARRAY_ONLINE) {
            try {
                field = Constants.class.getDeclaredField("SDK_" + name.toUpperCase());
                if (sdkFlag == field.getInt(Constants.class)) {
                    return name;
                }
            } catch (Exception e) {
                Logger.e(TAG, "In the Constants not found SDK_" + name.toLowerCase() + ".");
            }
        }
        return null;
    }

    /**
     * Get the decrypted Properties class, falling back to the plain file in the assets
     */
    public static Properties getProperties(Context context, String fileName, final String key) {
        // Tries the encrypted security file first. The property named by key holds hex-encoded AES
        // content that decrypts to a properties text.
        InputStream is;
        Properties proper = new Properties();
        try {
            is = context.getAssets().open("telrodor" + File.separator + "telrodor.security");
            proper.load(is);
            is.close();
            try {
                String query = proper.getProperty(key);
                byte[] content = TelrodorUtils.hex2Byte(query);
                byte[] decryptContent = decryptAES(content);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decryptContent);
                // A fresh Properties is used here so the security file's own entries do not mix
                // into the result.
                proper = new Properties();
                proper.load(byteArrayInputStream);
                byteArrayInputStream.close();
                return proper;
            } catch (Exception exception) {
                TelrodorUtils.printExceptionLog(exception);
                // The plain file below is read into a fresh Properties, without the security
                // file's entries.
                proper = new Properties();
            }
        } catch (IOException e) {
            Logger.e(TAG, "Security file not find!");
        }

        // Plain-file fallback from the telrodor asset folder. It is reached only when the
        // encrypted path did not return.
        try {
            is = context.getAssets().open("telrodor" + File.separator + fileName);
            proper.load(is);
            is.close();
        } catch (IOException e) {
            TelrodorUtils.printExceptionLog(e);
        }
        return proper;
    }

    private static byte[] decryptAES(byte[] content) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        Key aeskey;
        aeskey = new SecretKeySpec(Base64.decode("BASE64_AES_KEY_PLACEHOLDER", Base64.DEFAULT), "AES");
        // ECB with PKCS5 padding, so the input length must be a multiple of 16 bytes, or doFinal
        // throws.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aeskey);
        byte[] processResult = cipher.doFinal(content);
        return processResult;
    }


    /**
     * Verify that the code is available
     *
     * @return If code is available, return true, otherwise return false
     */
    public boolean verifyPaycode(String code) {
        // Only null and empty strings are rejected. Whitespace counts as a valid code.
        if (code != null && !"".equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * Load the SG platform
     */
    public void loadSGPlatform(Context context) {
        try {
            String path = Constants.DIR_PLATFORM;
            String[] list = context.getAssets().list(path);
            // Asset names must look like <priority>_<Name>.<ext>. A name without an underscore
            // throws here and ends the loop for all remaining files.
            for (String dexName : list) {

                PlatformBean platformBean = new PlatformBean();

                //parsing dex name: <priority>_<name>.<ext>
                String substring = dexName.substring(0, dexName.lastIndexOf("."));
                String[] split = substring.split("_");
                // The class is expected at com.telrodor.sdk.platform.<name lower-case>.<Name>.
                // For 1_Foo.dex that is com.telrodor.sdk.platform.foo.Foo.
                String clazzName = "com.telrodor.sdk.platform." + split[1].toLowerCase() + "." + split[1];
                Platform sgADInterface = null;

                //copy dex to dir
                copy2Dir(context, Constants.DIR_PLATFORM, Constants.DIR_PLATFORM, dexName);

                String apkPath = context.getFilesDir().getAbsolutePath() + File.separator + Constants.DIR_PLATFORM + File.separator + dexName;
                File outDir = context.getDir("dex", 0);
                DexClassLoader dexClassLoader = new DexClassLoader(apkPath, outDir.getAbsolutePath(), null, context.getClassLoader());

                try {
                    // A failed instantiation is logged, and the bean is still registered with a
                    // null interface.
                    sgADInterface = (Platform) PluginUtils.invokeStaticMethod(dexClassLoader, clazzName, "getInstance", null, null);

                } catch (Exception e) {
                    Logger.e(TAG, "SGService.loadSGADPlarform() -> " + dexName + " instantiation exception!");
                    TelrodorUtils.printExceptionLog(e);
                }

                platformBean.setName(split[1]);
                platformBean.setPriority(Integer.valueOf(split[0]));
                platformBean.setSgADInterface(sgADInterface);

                // Entries are keyed by the priority prefix, so two files with the same priority
                // overwrite each other.
                PlatformInner.getInstance().getAdBundle().putSerializable(split[0], platformBean);

            }

        } catch (Exception e) {
            Logger.e(TAG, "SGService.loadSGADPlarform() -> Directory does not exist!");
            TelrodorUtils.printExceptionLog(e);
        }

    }


    /**
     * Copy the asset file to the specified directory of the internal storage, unless a copy newer than the app is already there
     */
    private void copy2Dir(Context context, String saveDir, String currDir, String fileName) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + saveDir;
        File dirPath = new File(path);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        String saveFile = path + File.separator + fileName;
        // The copy is written beside the file and renamed over it when whole, so a copy cut short
        // never stands in for the asset.
        File tempFile = new File(saveFile + ".tmp");

        try {
            // A copy made before the app was installed or last updated may hold an older asset,
            // so it is copied again.
            boolean upToDate = new File(saveFile).lastModified() > context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            if (!upToDate) {
                // An empty or null currDir means the file sits at the asset root.
                try (InputStream inputStream = context.getAssets().open(currDir == null || "".equals(currDir) ? fileName : currDir + File.separator + fileName);
                     FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                    byte[] bytes = new byte[1024];
                    int readLength = 0;
                    while ((readLength = inputStream.read(bytes)) > 0) {
                        fileOutputStream.write(bytes, 0, readLength);
                    }
                }
                tempFile.renameTo(new File(saveFile));
                Logger.d(TAG, "Will be " + fileName + " in the assets copy to " + saveDir + " finish.");
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "Will be " + fileName + " in the assets copy to " + saveDir + " error.");
            TelrodorUtils.printExceptionLog(e);
        }
    }

    /**
     * Get the process name of the current
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid(); //得到当前进程的ID
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == pid) {
                    return runningAppProcessInfo.processName;
                }
            }
        }
        // An empty string means the current pid was not found among the running processes.
        return "";
    }

    /**
     * Order confirmation popup
     */
    public static void dialog(Context context, final SecondConfirmUI uiDialog, String productName, String rmb) {
        // Confirm and cancel actions come from the SecondConfirmUI listeners. The price line is
        // the rmb text followed by the UI's quantifier.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("产品名称：" + productName + "\n");
        stringBuffer.append("支付方式：" + uiDialog.getPayment() + "\n");
        stringBuffer.append("产品价格：" + rmb + uiDialog.getQuantifier());
        builder.setMessage(stringBuffer.toString());
        builder.setPositiveButton("购  买", uiDialog.getConfirmListener());
        builder.setNegativeButton("取  消", uiDialog.getCancelListener());
        builder.create().show();
    }

}
