/*
 * Encrypts bytes with RSA and PKCS#1 padding under a public key embedded as Base64 X.509 data, in
 * chunks concatenated into one array.
 */
package network;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    /**
     * Empty input gives an empty array, null input throws, and key or cipher errors propagate to
     * the caller.
     */
    public static byte[] rsaEncrypt(byte[] bArr) throws Exception {
        int i;
        // Flag 2 is Base64.NO_WRAP, so the key string is decoded as one line.
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode( "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDknDV5/aLBz82aTuN2oTEBQMGZJ9aZ2zlHRmA0kPaqzUiBR3/SP/jj180NOrebvG8OgFRbFdcz2RMpo14auIqTN5BsP9KQ3TpuprIlYd+ESjwuDBgcri9ulK/bzS0YtOtutOP7ThObxWF5cHANlZLdVlS1vp8cGyrq5aoRO3E/RQIDAQAB", 2)));
        Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        instance.init(1, publicKey);
        int length = bArr.length;
        int i2 = 0;
        int i3 = 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Encrypt in 117-byte blocks, the PKCS#1 limit for a 1024-bit key
        while (true) {
            i = length - i2;
            if (i <= 0) {
                break;
            }
            byte[] doFinal;
            // For 300 bytes the chunks start at 0, 117 and 234 with lengths 117, 117 and 66,
            // giving three ciphertext blocks.
            if (i > 117) {
                doFinal = instance.doFinal(bArr, i2, 117);
            } else {
                doFinal = instance.doFinal(bArr, i2, i);
            }
            byteArrayOutputStream.write(doFinal, 0, doFinal.length);
            i3++;
            // The next offset is derived from the chunk count, so it always lands on a multiple of
            // 117.
            i2 = i3 * 117;
        }
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return toByteArray;
    }
}
