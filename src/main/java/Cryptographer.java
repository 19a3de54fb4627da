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
    private StreamCipher encryptedCipher;
    private StreamCipher decryptedCipher;
    private byte[] vec;

    //Methods

    /*
    ** constructor
    */
    Cryptographer( byte[] key ){
	System.out.println( "within the Cryptographer(byte[]) constructor" );
        encryptedCipher=new RC4Engine();
        decryptedCipher=new RC4Engine();
        vec = key;
    }

    /*
    ** alternate constructor
    */
    Cryptographer( String key ){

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

        encryptedCipher.init(true,new KeyParameter(vec));
        encryptedCipher.processBytes(input,0,input.length,output,0);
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

        decryptedCipher.init(false,new KeyParameter(vec));
        decryptedCipher.processBytes(input,0,input.length,output,0);
 	System.out.print( "data after decryption:" );
	System.out.print( output.length+" bytes" );

        return output;
    }

    String encrypt(String input) throws UnsupportedEncodingException {
        byte[] temp = encrypt(input.getBytes());
        return new String(temp, "ISO-8859-1");
    }

    String decrypt(String input) throws UnsupportedEncodingException {
        byte[] temp = decrypt(input.getBytes("ISO-8859-1"));
        return new String(temp);
    }

}//end cryptographer class
