/*
 * Encrypts bytes with Blowfish in ECB mode with PKCS5 padding using the key in sk.
 */
package network;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class BlowfishCipher {
    public int keySize = 32;
    public SecretKey sk = null;

    /**
     * Returns null when input or key is null, or on any cipher error; output is padded to the next
     * multiple of 8 bytes, so 10 bytes give 16 and 16 give 24.
     */
    public final byte[] encrypt(byte[] bArr) {
        if (bArr == null || this.sk == null) {
            return null;
        }
        try {
            Cipher instance = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            instance.init(1, this.sk);
            bArr = instance.doFinal(bArr);
            return bArr;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
