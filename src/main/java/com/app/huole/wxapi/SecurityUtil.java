/*
 * Loads RSA keys from files in the app's assets and uses them to encrypt or decrypt strings
 * through RSA. Public keys come from an X.509 certificate. Private keys come either from a JKS
 * keystore opened with a store password, alias and alias password, or from a Base64-encoded PKCS#8
 * file. Each encrypt or decrypt call reopens and reparses its key file, and each loader closes its
 * asset stream in a finally block.
 */
package com.app.huole.wxapi;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * A static-only holder: the private constructor blocks instances, and every member takes the
 * Context needed to reach the assets.
 */
public final class SecurityUtil {

    private SecurityUtil() {
    }

    /**
     * 功能描述:公钥加密
     * 返回结果编码：Base64
     *
     * @param publicKeyFile   X.509证书文件（*.cer） 用于：加密
     * @param stringSrc       被加密的字符串
     * @param contextActivity activity的上下文
     * @return 加密后字符串
     */
    public static String encrypt(final String publicKeyFile, final String stringSrc,
                                 final Context contextActivity) throws Exception {
        //加载公钥证书
        PublicKey publicKey = getPublicKey(publicKeyFile, contextActivity);
        //加密
        return RSA.encrypt(publicKey, stringSrc);
    }

    /**
     * 功能描述:私钥解密
     * 参数描述:
     *
     * @param encryptData 已加密字符串，要求以Base64编码
     * @param jksFile     JKS密钥库(*.jks),用于：解密
     * @param storePass   存储口令
     * @param alias       别名
     * @param aliasPass   别名口令
     * @return 被解密后字符串
     */
    public static String decrypt(final String encryptData,
                                 final String jksFile, final String storePass,
                                 final String alias, final String aliasPass, final Context contextActivity) throws Exception {

        //加载私钥证书
        PrivateKey privateKey = getPrivateKey(jksFile, storePass,
                alias, aliasPass, contextActivity);
        //解密
        return RSA.decrypt(privateKey, encryptData);
    }

    /**
     * 功能描述:私钥解密
     * 参数描述:
     *
     * @param encryptData      已加密字符串，要求以Base64编码
     * @param privateKeyFile   Base64编码的PKCS8私钥文件,用于：解密
     * @param contextActivity activity的上下文
     * @return 被解密后字符串
     */
    public static String decrypt(final String encryptData, final String privateKeyFile,
                                 final Context contextActivity) throws Exception {
        //加载私钥证书
        PrivateKey privateKey = getPrivateKey(privateKeyFile, contextActivity);
        //解密
        return RSA.decrypt(privateKey, encryptData);
    }

    /**
     * 功能描述: 获取公钥证书
     *
     * @param publicKeyFile    X.509证书文件(*.cer)
     * @param contextActivity activity的上下文
     * @return 公钥(PublicKey)
     */
    public static PublicKey getPublicKey(String publicKeyFile, Context contextActivity)
            throws Exception {
        // Stays null only if an exception leaves the try. Since that exception is rethrown, a
        // normal return always carries the certificate's key.
        PublicKey publicKey = null;
        InputStream inStream = null;

        try {
            //X.509证书
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            //加载证书
            inStream = contextActivity.getAssets().open(publicKeyFile);
            // Parses one certificate from the asset stream. A malformed file raises
            // CertificateException to the caller.
            Certificate cert = cf.generateCertificate(inStream);

            //得到公钥
            publicKey = cert.getPublicKey();

        } catch (Exception e) {
            // The exception is rethrown unchanged, so the catch only lets the finally block close
            // the stream first.
            throw e;
        } finally {
            if (inStream != null) {
                try {
                    // A failure while closing is swallowed, so it can neither hide an earlier
                    // exception nor block a successful return.
                    inStream.close();
                } catch (IOException e) {
                    // ignore goes here
                }
            }
        }
        return publicKey;
    }

    /**
     * 功能描述: 获取私钥证书信息
     *
     * @param jksFile        JKS密钥库(*.jks)
     * @param storePass      存储口令
     * @param alias          别名
     * @param aliasPass      别名口令
     * @param contextActivity activity的上下文
     * @return 私钥(PrivateKey)
     */
    public static PrivateKey getPrivateKey(String jksFile, String storePass,
                                           String alias, String aliasPass, Context contextActivity)
            throws Exception {
        // Every failure below is rethrown. KeyStore.getKey returns null when the alias is missing,
        // so a null result can still come back without any exception.
        PrivateKey privateKey = null;
        InputStream inStream = null;
        KeyStore keyStore = null;
        try {
            //密钥库
            keyStore = KeyStore.getInstance("JKS");

            // The path is looked up relative to the app's assets folder. A missing file throws an
            // IOException from open.
            inStream = contextActivity.getAssets().open(jksFile);
            //加载密钥库
            keyStore.load(inStream, storePass.toCharArray());

            //从密钥库中取得私钥
            privateKey = (PrivateKey) keyStore.getKey(alias, aliasPass.toCharArray());

        } catch (Exception e) {
            // Passes on IO, keystore format, wrong-password and cast failures after the finally
            // block has closed the stream.
            throw e;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    // ignore goes here
                }
            }
        }
        return privateKey;
    }

    /**
     * 功能描述: 获取私钥证书信息
     *
     * @param privateKeyFile   Base64编码的PKCS8私钥文件
     * @param contextActivity activity的上下文
     * @return 私钥(PrivateKey)，读取或解析失败时为null
     */
    public static PrivateKey getPrivateKey(String privateKeyFile, Context contextActivity)
            throws Exception {
        // Unlike the keystore version, this loader stops three checked exception types and returns
        // null instead, so callers must handle a null key.
        PrivateKey privateKey = null;
        InputStream inStream = null;

        try {
            inStream = contextActivity.getAssets().open(privateKeyFile);

            // The whole asset is read as Base64 text and decoded to the raw PKCS#8 bytes that the
            // key spec expects.
            byte[] bytes = new BASE64Decoder().decodeBuffer(inStream);
            PKCS8EncodedKeySpec pkcs8eks = new PKCS8EncodedKeySpec(bytes);
            KeyFactory keyfactory = KeyFactory.getInstance("RSA");
            privateKey = keyfactory.generatePrivate(pkcs8eks);

        } catch (IOException e) {
            // An IOException, NoSuchAlgorithmException or InvalidKeySpecException is only printed,
            // and control falls through to return null. Any other exception still propagates.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    // ignore goes here
                }
            }
        }
        return privateKey;
    }
}
