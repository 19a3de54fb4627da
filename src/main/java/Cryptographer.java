/*
 * Wraps Bouncy Castle's RC4 stream cipher to encrypt and decrypt byte arrays and strings with the
 * key given at construction, printing trace output as it goes. Each call re-initialises its own
 * cipher with that key, so every message starts the keystream afresh. Decrypting the output of
 * encrypt with the same key restores the input. The String methods go through the byte methods,
 * using ISO-8859-1 so ciphertext bytes survive as characters.
 */
import java.io.UnsupportedEncodingException;

import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/*
** this class will be used for simple encryption/decryption
*/
class Cryptographer{

    //member data

    //one cipher to encrypt, the other to decrypt
    private StreamCipher encryptCipher;
    private StreamCipher decryptCipher;
    private byte[] key;

    //Methods

    /*
    ** constructor
    */
    Cryptographer( byte[] key ){
	System.out.println( "within the Cryptographer(byte[]) constructor" );
        encryptCipher=new RC4Engine();
        decryptCipher=new RC4Engine();
        this.key = key;
    }

    /*
    ** alternate constructor
    */
    Cryptographer( String key ){

	// The key bytes come from the platform's default charset.
	this( key.getBytes() );
	System.out.println( "within the Cryptographer(String) constructor" );

    }

    /*
    ** print the bytes to screen
    */
    static void printBytes( byte[] bytes ){

	System.out.print( "[ ");
	for( int index=0; index<bytes.length; index++ ){

	    System.out.print( bytes[index]+" " );

	}
	System.out.print("]");

    }


    /*
    ** encrypt sent data
    */

    byte[] encrypt(byte[] input){
	System.out.println( "within encrypt:" );
 	System.out.print( "data received:" );
	System.out.print( input.length+" bytes" );
        byte[] output = new byte[input.length];

        // Re-initialising here resets RC4 to the start of its keystream, so equal inputs always
        // give equal outputs.
        encryptCipher.init(true,new KeyParameter(key));
        encryptCipher.processBytes(input,0,input.length,output,0);
 	System.out.print( "data after encryption:" );
	printBytes( output );

        return output;
    }

    /*
    ** decrypt sent data
    */

    byte[] decrypt(byte[] input){
	System.out.println( "within decrypt:" );
 	System.out.print( "data received:" );
	printBytes( input );
        byte[] output = new byte[input.length];

        decryptCipher.init(false,new KeyParameter(key));
        decryptCipher.processBytes(input,0,input.length,output,0);
 	System.out.print( "data after decryption:" );
	System.out.print( output.length+" bytes" );

        return output;
    }

    String encrypt(String input) throws UnsupportedEncodingException {
        // ISO-8859-1 maps each byte value 0 to 255 to one character, so decrypt(String) can
        // recover the exact ciphertext bytes.
        return new String(encrypt(input.getBytes()), "ISO-8859-1");
    }

    String decrypt(String input) throws UnsupportedEncodingException {
        return new String(decrypt(input.getBytes("ISO-8859-1")));
    }

}//end cryptographer class
