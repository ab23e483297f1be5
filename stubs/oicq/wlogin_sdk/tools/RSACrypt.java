/*
 * Stand-in for the QQ sign-in SDK (a sign-in service, not available): the RSA key pair the app hands
 * QQ, and the decryption of what QQ sends back with it (JDK RSA, PKCS#1 padding, block by block).
 */
package oicq.wlogin_sdk.tools;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACrypt {

    private KeyPair pair;

    /** A fresh 1024-bit key pair. */
    public void GenRSAKey() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            pair = gen.generateKeyPair();
        } catch (Exception e) {
            pair = null;
        }
    }

    /** The public key, X.509 encoded. */
    public byte[] get_pub_key() {
        return pair == null ? null : pair.getPublic().getEncoded();
    }

    /** The private key, PKCS#8 encoded. */
    public byte[] get_priv_key() {
        return pair == null ? null : pair.getPrivate().getEncoded();
    }

    /** The data decrypted with the PKCS#8 private key, or null when it can't be. */
    public byte[] DecryptData(byte[] privKey, byte[] data) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privKey));
            int block = (((RSAPrivateKey) key).getModulus().bitLength() + 7) / 8;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int at = 0; at < data.length; at += block) {
                out.write(cipher.doFinal(data, at, Math.min(block, data.length - at)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
