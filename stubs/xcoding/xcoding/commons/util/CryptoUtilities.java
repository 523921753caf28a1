/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class CryptoUtilities {
    private CryptoUtilities() {}

    /** DES (ECB, PKCS5 padding) decryption; the key's first 8 bytes are the DES key. */
    public static byte[] decryptByDES(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return cipher.doFinal(data);
    }
}
