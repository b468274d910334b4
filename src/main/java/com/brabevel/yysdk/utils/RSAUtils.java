/*
 * Encrypts outgoing text with a built-in public key and decrypts server replies with the same key,
 * carrying the bytes as Base64. Both public methods go through doFinal, which parses the key once
 * and runs one cipher operation per block.
 */
package com.brabevel.yysdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 请求/响应报文的 RSA 加解密：请求用公钥加密，服务端用私钥加密的响应用公钥解密。
 * 1024 位密钥，RSA/ECB/PKCS1Padding，明文按 117 字节、密文按 128 字节分段，Base64 (NO_WRAP) 传输。
 */
public class RSAUtils {
    /**
     * X.509 SubjectPublicKeyInfo in Base64; parsed lazily in doFinal.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC1irMh7GMvzJpu+jekyBixC6JVmpT4dTEXJMFJDGt387qmZrJOdF1dGf2MNj1wLVBDwDSY7xo+6JzCKJvXBlUiVfzd+5cL3tXtvVH0mccCoiJPIADKFjP/5awdl3+46ZWjPBGxGOtO1QARMZgikmNwPGG2mEprxUWAymbPVMyouwIDAQAB";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /**
     * Parsed on first use and reused by later calls.
     */
    private static PublicKey publicKey;

    /**
     * 公钥加密，失败时返回 ""
     */
    public static String publicEncrypt(String data) {
        try {
            // 117 is the 128-byte block minus 11 bytes of PKCS#1 padding, the most one 1024-bit
            // block can carry. Example: 300 UTF-8 bytes become blocks of 117, 117 and 66, giving
            // 384 bytes of ciphertext.
            byte[] bytes = doFinal(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), 117);
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 公钥解密（服务端私钥加密的数据），失败时返回 ""
     */
    public static String publicDecrypt(String data) {
        try {
            // Decryption steps by 128, the ciphertext block size, so each block is undone on its
            // own; the plaintexts are joined before UTF-8 decoding, so a character split across
            // blocks comes back whole.
            byte[] bytes = doFinal(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP), 128);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] doFinal(int mode, byte[] input, int blockSize) throws Exception {
        if (publicKey == null) {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
        }
        // A new Cipher per call, because Cipher instances are not thread-safe.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize) {
            // One doFinal per block, with Math.min trimming the last; empty input runs no blocks
            // and yields empty output.
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}
