/*
 * Block cipher with chained, padded framing. encrypt wraps the plaintext in a header byte, random
 * padding, two random salt bytes and seven zero bytes, then enciphers 8-byte blocks with TEA-style
 * rounds, each block chained to earlier input and output. decrypt reverses this and checks the
 * zeros. Progress lives in instance fields, so one instance must not run two operations at once.
 * The key needs at least 16 bytes.
 */
package com.tencent.common.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public class TeaCipher {

	   private byte[] workBlock;
	    
	   private byte[] out;
	    
	   /**
	    * In encrypt this is the previous block's pre-encipher input; in decrypt it is the
	    * deciphered current block.
	    */
	   private byte[] prevBlock;
	   
	   private byte[] kbuf;
	   
	   private int currPos;
	    
	   /**
	    * prevCrypt and nextCrypt are byte offsets of the previous and the next ciphertext block.
	    */
	   private int prevCrypt;
	    
	   private int nextCrypt;
	    
	   private int countPre;
	    
	   /**
	    * True only until the first cycle, so the first block is chained to zeros.
	    */
	   private boolean solved = true;
	    
	   /**
	    * Counts input bytes consumed, so decryptNext can detect the end of input.
	    */
	   private int countIn;
	    
	   private Random rand = new SecureRandom();
	

	private byte[] randomBytes(int length){
		byte[] result = new byte[length];
		rand.nextBytes(result);
		return result;
	}
	
    /**
     * Reads up to 8 bytes big-endian. Callers pass 4, e.g. 01 02 03 04 gives 0x01020304, an
     * unsigned 32-bit value.
     */
    public static long bytesToLong(byte bs[], int off, int len)
    {
        int cnt = len <= 8 ? len : 8;
        long las32 = 0;
        int end = cnt + off;
        for(int i = off; i < end; i++)
        {
            las32 = bs[i] & 255 | las32 << 8;
        }

        long rl = 0xffffffffL & las32;
        long hrl = las32 >>> 32;
        return hrl | rl;
    }
    

    // currPos serves as the loop index, so an early return leaves it at the stop position
    private boolean decryptNext(byte[] inpt, int off, int len)
    {
        for(currPos = 0; currPos < 8; currPos++)
        {
            // Running out of input ends the walk without failure; decrypt's trailer check relies
            // on this after its last byte.
            if(countIn + currPos >= len)
            {
                return true;
            }
            // XOR with the next ciphertext block before deciphering undoes the output XOR that
            // cycle applies.
            prevBlock[currPos] ^= inpt[off + nextCrypt + currPos];
        }

        prevBlock = decipherBlock(prevBlock);
        if(prevBlock == null)
        {
            return false;
        } else
        {
            countIn += 8;
            nextCrypt += 8;
            currPos = 0;
            return true;
        }
    }
    
    /**
     * paddingLength is the offset of the ciphertext in inpt, and len is its length. Returns null
     * if len is not a multiple of 8, is below 16, leaves no room for the framing, or any trailer
     * byte is non-zero.
     */
    public byte[] decrypt(byte[] inpt, int paddingLength, int len, byte[] key2)
    {
        prevCrypt = 0;
        nextCrypt = 0;
        kbuf = key2;
        // Zeros serve as the previous ciphertext when the first block is unchained; after the
        // first decryptNext, inpt itself takes over.
        byte tmpbuf[] = new byte[paddingLength + 8];
        if(len % 8 != 0 || len < 16)
            return null;
        prevBlock = teaDecipher(inpt, paddingLength);
        // The low three bits of the first byte hold the padding count. Example: len 16 with
        // padding 1 gives originalLen 16 - 1 - 10 = 5.
        currPos = prevBlock[0] & 7;
        int originalLen = len - currPos - 10;
        if(originalLen < 0)
        {
            return null;
        }
        for(int i = paddingLength; i < tmpbuf.length; i++)
        {
            tmpbuf[i] = 0;
        }

        out = new byte[originalLen];
        prevCrypt = 0;
        nextCrypt = 8;
        countIn = 8;
        // Skips the header and padding bytes; the next loop skips the two salt bytes.
        currPos++;
        countPre = 1;
        int o = 0;
        while(countPre <= 2) 
        {
            if(currPos < 8)
            {
                currPos++;
                countPre++;
            }
            if(currPos == 8)
            {
                if(!decryptNext(inpt, paddingLength, len))
                {
                    return null;
                }
                tmpbuf = inpt;
            }
        }
        while(originalLen != 0) 
        {
            if(currPos < 8)
            {
                out[o] = (byte)(tmpbuf[prevCrypt + paddingLength + currPos] ^ prevBlock[currPos]);
                o++;
                originalLen--;
                currPos++;
            }
            if(currPos == 8)
            {
                prevCrypt = nextCrypt - 8;
                if(!decryptNext(inpt, paddingLength, len))
                {
                    return null;
                }
                tmpbuf = inpt;
            }
        }
        // The seven zero bytes fill positions 1 to 7 of the last block because the total is a
        // multiple of 8. A non-zero byte, as from a wrong key, yields null.
        for(countPre = 1; countPre < 8;)
        {
            if(currPos < 8)
            {
                if((byte)(tmpbuf[prevCrypt + paddingLength + currPos] ^ prevBlock[currPos]) != 0)
                {
                    return null;
                }
                currPos++;
            }
            if(currPos == 8)
            {
                prevCrypt = nextCrypt;
                if(!decryptNext(inpt, paddingLength, len))
                {
                    return null;
                }
                tmpbuf = inpt;
            }
            countPre++;
        }

        return out;
    }
    
    private int nextRandomInt()
    {
        return rand.nextInt();
    }
    
    /**
     * Encrypts len bytes of inpt from index count. For len 5, (5 + 10) % 8 = 7 and PadLen becomes
     * 1, giving 16 bytes: 1 header, 1 padding, 2 salt, 5 data and 7 zeros.
     */
    public byte[] encrypt(byte[] inpt, int count, int len, byte[] key2)
    {
        workBlock = new byte[8];
        prevBlock = new byte[8];
        currPos = 1;
        countPre = 0;
        prevCrypt = 0;
        nextCrypt = 0;
        kbuf = key2;
        solved = true;
        int PadLen = (len + 10) % 8;
        if(PadLen != 0)
        {
            PadLen = 8 - PadLen;
        }
        out = new byte[len + 10 + PadLen];
        // The top five bits are random and the low three carry PadLen (0 to 7) for decrypt.
        workBlock[0] = (byte)(nextRandomInt() & 0xf8 | PadLen);
        for(int i = 1; i <= PadLen; i++)
        {
            workBlock[i] = (byte)(nextRandomInt() & 0xff);
        }

        currPos = PadLen + 1;
        for(int i = 0; i < 8; i++)
        {
            prevBlock[i] = 0;
        }

        countPre = 1;
        
        while(countPre <= 2) 
        {
            if(currPos < 8)
            {
                workBlock[currPos++] = (byte)(nextRandomInt() & 0xff);
                countPre++;
            }
            if(currPos == 8)
            {
                cycle();
            }
        }
        while(len > 0) 
        {
            if(currPos < 8)
            {
                workBlock[currPos++] = inpt[count];
                count++;
                len--;
            }
            if(currPos == 8)
            {
                cycle();
            }
        }
        for(countPre = 1; countPre <= 7;)
        {
            if(currPos < 8)
            {
                workBlock[currPos++] = 0;
                countPre++;
            }
            if(currPos == 8)
            {
                cycle();
            }
        }
        return out;
    }
    
    public byte[] encryptData( byte[] inp, byte[] key)
    {
        return encrypt(inp, 0, inp.length, key);
    }

    /**
     * Enciphers workBlock XOR the previous ciphertext block (zeros at first), then XORs the output
     * with the previous block's input held in prevBlock, and advances the offsets by 8.
     */
    private void cycle()
    {
        for(currPos = 0; currPos < 8; currPos++)
        {
            if(solved)
            {
                workBlock[currPos] ^= prevBlock[currPos];
                continue;
            }
            workBlock[currPos] ^= out[prevCrypt + currPos];
        }

        System.arraycopy(teaEncipher(workBlock), 0, out, nextCrypt, 8);
        for(currPos = 0; currPos < 8; currPos++)
        {
            out[nextCrypt + currPos] ^= prevBlock[currPos];
        }

        System.arraycopy(workBlock, 0, prevBlock, 0, 8);
        prevCrypt = nextCrypt;
        nextCrypt += 8;
        currPos = 0;
        solved = false;
    }

    /**
     * Block and key are read as big-endian 32-bit words, and each sum is masked back to 32 bits.
     * The null path needs an IOException, which writes to a ByteArrayOutputStream do not throw.
     */
    private byte[] teaEncipher(byte[] src)
    {
        int sum = 0;
        int delta = 0x9e3779b9;
        int n = 16;
		try {
			long x0 = bytesToLong(src, 0, 4);
			long x1 = bytesToLong(src, 4, 4);
			long k0 = bytesToLong(kbuf, 0, 4);
			long k1 = bytesToLong(kbuf, 4, 4);
			long k2 = bytesToLong(kbuf, 8, 4);
			long k3 = bytesToLong(kbuf, 12, 4);
			long limit32mask = 0xffffffffL;

			for (; n-- > 0;) {
				sum = (int) (limit32mask & (sum + delta));
				x0 = limit32mask & (x0 + (((x1 << 4) + k0) ^ (x1 + sum) ^ ((x1 >>> 5) + k1)));
				x1 = limit32mask & (x1 + (((x0 << 4) + k2) ^ (x0 + sum) ^ ((x0 >>> 5) + k3)));
			}
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(8);
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeInt((int) x0);
			dataOutputStream.writeInt((int) x1);
			dataOutputStream.close();
			return byteArrayOutputStream.toByteArray();
		} catch (IOException e) {

		}
		return null;

	}

	private byte[] teaDecipher(byte src[], int dbuflen) {
		// This is delta times 16 truncated to 32 bits, the sum left after encipher's 16
		// iterations, so the rounds run backwards.
		int sum = 0xe3779b90;
		int delta = 0x9e3779b9;
		int n = 0x10;
		try {
			long x0 = bytesToLong(src, dbuflen, 4);
			long x1 = bytesToLong(src, dbuflen + 4, 4);
			long k0 = bytesToLong(kbuf, 0, 4);
			long k1 = bytesToLong(kbuf, 4, 4);
			long k2 = bytesToLong(kbuf, 8, 4);
			long k3 = bytesToLong(kbuf, 12, 4);
			long limit32mask = 0xffffffffL;
			for (; n-- > 0;) {
				x1 = limit32mask & (x1 - (((x0 << 4) + k2) ^ (x0 + sum) ^ ((x0 >>> 5) + k3)));
				x0 = limit32mask & (x0 - (((x1 << 4) + k0) ^ (x1 + sum) ^ ((x1 >>> 5) + k1)));
				sum = (int) (limit32mask & (sum - delta));
			}
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(8);
			DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
			dataOutputStream.writeInt((int) x0);
			dataOutputStream.writeInt((int) x1);
			dataOutputStream.close();
			return byteArrayOutputStream.toByteArray();
		} catch (IOException e) {

		}
		return null;

	}
    
    private byte[] decipherBlock(byte[] block)
    {
        return teaDecipher(block, 0);
    }

	/**
	 * Decrypts the whole array; if decrypt returns null, the result is len fresh SecureRandom
	 * bytes instead of null.
	 */
	public byte[] decryptOrRandom(byte[] inpt,byte[] key,int len){
		byte[] result = null;
		result = decrypt(inpt, 0, inpt.length, key);
		if(result == null)
			result = randomBytes(len);
		return result;
	}

}
