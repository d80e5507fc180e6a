/*
 * Checks a signature over a text message against a public key that KeyLoader rebuilds from encoded
 * bytes, using an algorithm name held in a masked string. Each call overwrites both public static
 * fields, so they hold the Signature and key of the most recent call.
 */
package seldanor;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

public class SignatureVerifier {
    
    public static Signature signature = null;
    public static PublicKey publicKey = null;
    
    public static boolean verify(String message, byte[] signed, byte[] publicKeyBytes)
            throws GeneralSecurityException {     
        signature = Signature.getInstance(algorithm);
        publicKey = KeyLoader.load(publicKeyBytes);

        signature.initVerify(publicKey);
        // The message is encoded with the platform default charset, so the signer must have signed
        // those same bytes.
        signature.update(message.getBytes());

        // Returns false when the signature does not match the message.
        return signature.verify(signed);
    }

    private static final String algorithm = decode("");

    // Undoes the character masking of the stored string.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
}
// EOF
