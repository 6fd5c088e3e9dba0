// Stand-in for the platform backend: its RSA private key, to read what the SDK encrypts with the public key and to issue what it decrypts with it.
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

final class Rsa {
    private static RSAPrivateKey key;

    private Rsa() {
    }

    private static synchronized RSAPrivateKey key() throws Exception {
        if (key == null) {
            try (InputStream in = Rsa.class.getResourceAsStream("/standin/backend-private-key.txt")) {
                if (in == null) {
                    throw new IOException("no /standin/backend-private-key.txt on the class path");
                }
                byte[] der = Base64.getMimeDecoder().decode(new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim());
                key = (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            }
        }
        return key;
    }

    /**
     * Decrypts Base64 the SDK made with the public key (PKCS#1 v1.5 or no padding, one or more blocks).
     * A '+' that reached us as ' ' (Base64 put in a query unencoded) is put back. Null if it can't be read.
     */
    static String decrypt(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] in = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
            int block = (key().getModulus().bitLength() + 7) / 8;
            if (in.length == 0 || in.length % block != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += block) {
                byte[] plain = cipher.doFinal(Arrays.copyOfRange(in, i, i + block));
                int start = 0;
                if (plain.length > 2 && plain[0] == 0 && plain[1] == 2) {
                    start = 2;
                    while (start < plain.length && plain[start] != 0) {
                        start++;
                    }
                    start++;
                } else {
                    while (start < plain.length && plain[start] == 0) {
                        start++;
                    }
                }
                out.write(plain, start, plain.length - start);
            }
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Encrypts with the private key (PKCS#1 v1.5 type 1), so the SDK decrypts it with its public key. */
    static String encryptPrivate(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key());
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
