/*
 * RSA helpers used to check downloaded files. verifyFileSignature reads the whole file, decodes an
 * embedded Base64 X.509 public key and the Base64 signature, and asks verifySignature to check
 * them with SHA256withRSA. testKeyPairGeneration generates a key pair, rebuilds both keys from
 * their encoded forms and prints whether they match. Any failure in verifyFileSignature is logged
 * and returned as false.
 */
package com.iqiyi.feeds;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class SignatureTools {
    /**
     * Prints its results to standard output instead of returning them, and catches only spec and
     * algorithm exceptions.
     */
    public static void testKeyPairGeneration(String algorithm, int keysize) {
        try {
            // create the keys
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance(algorithm);
            keyGen.initialize(keysize);
            KeyPair keys = keyGen.genKeyPair();
            PrivateKey priv = keys.getPrivate();
            PublicKey pub = keys.getPublic();
            System.out.println("\nGenerating key/value pair using " + priv.getAlgorithm() + " algorithm");
            // get the generated public and private keys
            byte[] privKeyEncoded = priv.getEncoded();
            byte[] pubKeyEncoded = pub.getEncoded();
            // here we recreate the keys

            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
            // getEncoded gives PKCS#8 for private keys and X.509 SubjectPublicKeyInfo for public
            // keys, so these specs match those forms.
            PKCS8EncodedKeySpec privKeySpec = new PKCS8EncodedKeySpec(privKeyEncoded);
            PrivateKey privKeyRecon = keyFactory.generatePrivate(privKeySpec);
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKeyEncoded);
            PublicKey pubKeyRecon = keyFactory.generatePublic(pubKeySpec);

            System.out.println("  Are both   keys equal? " + priv.equals(privKeyRecon));
            System.out.println("  Are both public keys equal? " + pub.equals(pubKeyRecon));
        } catch (InvalidKeySpecException e) {
            System.out.println("Exception");
            System.out.println("Invalid Key Spec Exception");
        } catch (NoSuchAlgorithmException e) {
            System.out.println("Exception");
            System.out.println("No such algorithm: " + algorithm);
        }
    }

    public static boolean verifyFileSignature(String file, String signature) {
        try {
            byte[] data = readFileBytes(file);
            testKeyPairGeneration("RSA", 1024);
            // A null from readFileBytes, a bad key or malformed Base64 throws inside the try, and
            // the catch turns it into false.
            return verifySignature(data,
                    Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDyIleNBqpqoGCSfsl6XgoGhDUfvowQFZWgMnQuZzBQS+1WwRvAKGZrqGP+n8fVKyQBU0OSvbUN2aQrZVzohmkbx2nY0pIWiBKKhRxRsv9hpUp/w3ItQ3Ve7cU07qrdvWaBkdCtujQm2U4zHPU7V0M2mWPeXxs+WK4orD6SZGxodwIDAQAB",
                            Base64.DEFAULT), Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Throws on a malformed key, and returns false when the signature does not match the data.
     */
    public static boolean verifySignature(byte[] data, byte[] publicKeyValue, byte[] signatureValue) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(publicKeyValue);
        PublicKey pubKeyRecon = keyFactory.generatePublic(pubKeySpec);
        Signature signatureFunction = Signature.getInstance("SHA256withRSA");
        signatureFunction.initVerify(pubKeyRecon);
        signatureFunction.update(data);
        return signatureFunction.verify(signatureValue);
    }

    public static byte[] readFileBytes(String fileName) throws IOException {
        File f = new File(fileName);
        // A missing file reports length 0, and opening it below then throws FileNotFoundException.
        long longLen = f.length();
        if (longLen > Integer.MAX_VALUE) {
            System.out.println("file too big...");
            // Returns null instead of throwing when the file is longer than Integer.MAX_VALUE
            // bytes.
            return null;
        } else {
            int len = (int) longLen;
            byte[] data = new byte[len];
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(f);
                int off = 0;
                // Loops because read may return fewer bytes than asked; a negative result means
                // end of file.
                while (off < data.length) {
                    int ret = fs.read(data, off, data.length - off);
                    if (ret < 0) {
                        break;
                    }
                    off += ret;
                }
                // If the file shrank while being read, off stays short and the method throws.
                if (off != data.length) {
                    throw new IOException("Could not completely read file " + f.getName());
                } else {
                    return data;
                }
            } finally {
                if (fs != null) {
                    fs.close();
                }
            }
        }
    }
}
