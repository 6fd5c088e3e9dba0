/*
 * Computes a 20-byte SHA-1 digest of a byte array and returns it as raw bytes or as an uppercase
 * hex string; the string entry points encode the text first. getDigestOfBytes pads the message,
 * then runs each 64-byte block through an 80-step compression and folds the result into hashState.
 * hashState and words are instance fields that each call resets or overwrites, so one instance
 * computes one digest at a time.
 */
package com.beldelin.platform.android.gamecenter.midas;

import java.io.UnsupportedEncodingException;

public class SHA {

	/**
	 * Starting chaining values, copied into hashState at the start of every digest so that an
	 * instance can be reused.
	 */
	private final int[] initialState = new int[] { 0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476, 0xc3d2e1f0 };
	private int[] hashState = new int[5];
	/**
	 * Message schedule for the current block: 16 words read from the block and 64 words derived
	 * from them.
	 */
	private int[] words = new int[80];

	private static int rotateLeft(int value, int bits) {
		// Circular left shift: the unsigned shift brings the high bits round to the low end, so
		// rotateLeft(0x80000000, 1) is 1.
		return value << bits | value >>> 32 - bits;
	}

	// convert byte[] to hex string
	private String toHex(byte[] input) {
		String output = "";
		for (int i = 0; i < input.length; i++) {
			output += toHex(input[i]);
		}
		return output;
	}

	private String toHex(byte input) {
		char ret[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		// The byte is sign-extended before the shift, and the mask keeps the index in 0..15; for
		// byte -1 both indexes are 15, giving "FF".
		char[] tmp = { ret[input >>> 4 & 0x0f], ret[input & 0x0f] };
		String str = new String(tmp);
		return str;
	}

	// compute digest of bytes in byte[]
	public byte[] getDigestOfBytes(byte[] input) {

		System.arraycopy(initialState, 0, hashState, 0, initialState.length);

		int originLength = input.length;
		// zeroCount: zero bytes after the 0x80 marker; paddedLength: total length including the 64-bit length field
		int zeroCount;
		int paddedLength;
		int remainder = input.length % 64;

		// Padding must end on a 64-byte boundary with room for 0x80 plus 8 length bytes. For 3
		// bytes that is 52 zeros, and 3+1+52+8 = 64. A remainder of 56 or more needs an extra
		// block: for 60 bytes, 59 zeros give 60+1+59+8 = 128.
		if (remainder < 56) {
			zeroCount = 55 - remainder;
			paddedLength = input.length - remainder + 64;
		} else if (remainder == 56) {
			zeroCount = 63;
			paddedLength = input.length + 8 + 64;
		} else {
			zeroCount = 63 - remainder + 56;
			paddedLength = input.length + 64 - remainder + 64;
		}

		byte[] paddedMessage = new byte[paddedLength];
		System.arraycopy(input, 0, paddedMessage, 0, input.length);

		paddedMessage[originLength] = ((byte) 0x80);
		int i = originLength + 1;

		for (int k = 0; k < zeroCount; k++) {
			paddedMessage[i] = ((byte) 0x00);
			i++;
		}

		// The length in bits is held as a long, so inputs over 256 MB do not overflow an int.
		long bitLength = (long) originLength << 3;

		byte j1 = (byte) (bitLength & 0xFF);
		byte j2 = (byte) (bitLength >> 8 & 0xFF);
		byte j3 = (byte) (bitLength >> 16 & 0xFF);
		byte j4 = (byte) (bitLength >> 24 & 0xFF);

		byte j5 = (byte) (bitLength >> 32 & 0xFF);
		byte j6 = (byte) (bitLength >> 40 & 0xFF);
		byte j7 = (byte) (bitLength >> 48 & 0xFF);
		byte j8 = (byte) (bitLength >> 56 & 0xFF);

		// The length field is written big-endian, most significant byte first.
		paddedMessage[i] = j8;
		i++;
		paddedMessage[i] = j7;
		i++;
		paddedMessage[i] = j6;
		i++;
		paddedMessage[i] = j5;
		i++;
		paddedMessage[i] = j4;
		i++;
		paddedMessage[i] = j3;
		i++;
		paddedMessage[i] = j2;
		i++;
		paddedMessage[i] = j1;

		input = paddedMessage;

		int blockNum = input.length / 64;
		for (i = 0; i < blockNum; i++) {
			int j;
			for (j = 0; j < 16; j++) {
				// Each word is four bytes read big-endian; masking with 0xff stops sign extension
				// from filling the upper bits.
				words[j] = (0xff & input[(i << 6) + (j << 2)]) << 24 | (0xff & input[(i << 6) + (j << 2) + 1]) << 16
						| (0xff & input[(i << 6) + (j << 2) + 2]) << 8 | 0xff & input[(i << 6) + (j << 2) + 3];
			}
			for (j = 16; j <= 79; j++) {
				int tmp1 = words[j - 3] ^ words[j - 8] ^ words[j - 14] ^ words[j - 16];
				words[j] = rotateLeft(tmp1, 1);
			}
			int[] v = new int[5];
			for (j = 0; j < 5; j++) {
				v[j] = hashState[j];
			}
			int tmp5;
			// Each of the four 20-step rounds uses its own mixing function and constant, then
			// shifts v along by one place.
			for (j = 0; j <= 19; j++) {
				tmp5 = rotateLeft(v[0], 5) + (v[1] & v[2] | ~v[1] & v[3]) + v[4] + words[j] + 0x5a827999;
				v[4] = v[3];
				v[3] = v[2];
				v[2] = rotateLeft(v[1], 30);
				v[1] = v[0];
				v[0] = tmp5;
			}
			for (j = 20; j <= 39; j++) {
				tmp5 = rotateLeft(v[0], 5) + (v[1] ^ v[2] ^ v[3]) + v[4] + words[j] + 0x6ed9eba1;
				v[4] = v[3];
				v[3] = v[2];
				v[2] = rotateLeft(v[1], 30);
				v[1] = v[0];
				v[0] = tmp5;
			}
			for (j = 40; j <= 59; j++) {
				tmp5 = rotateLeft(v[0], 5) + (v[1] & v[2] | v[1] & v[3] | v[2] & v[3]) + v[4] + words[j] + 0x8f1bbcdc;
				v[4] = v[3];
				v[3] = v[2];
				v[2] = rotateLeft(v[1], 30);
				v[1] = v[0];
				v[0] = tmp5;
			}
			for (j = 60; j <= 79; j++) {
				tmp5 = rotateLeft(v[0], 5) + (v[1] ^ v[2] ^ v[3]) + v[4] + words[j] + 0xca62c1d6;
				v[4] = v[3];
				v[3] = v[2];
				v[2] = rotateLeft(v[1], 30);
				v[1] = v[0];
				v[0] = tmp5;
			}
			// Adds this block's result to the running state, which becomes the input for the next
			// block.
			for (j = 0; j < 5; j++) {
				hashState[j] += v[j];
			}
			for (j = 0; j < words.length; j++) {
				words[j] = 0;
			}
		}

		byte digest[] = new byte[20];
		for (i = 0; i < hashState.length; i++) {
			// Only the low 8 bits survive the cast, so the signed and unsigned shifts give the
			// same byte.
			digest[i << 2] = (byte) (hashState[i] >> 24);
			digest[(i << 2) + 1] = (byte) (hashState[i] >>> 16);
			digest[(i << 2) + 2] = (byte) (hashState[i] >>> 8);
			digest[(i << 2) + 3] = (byte) hashState[i];
		}
		return digest;
	}

	// compute digest of byte[] in form of hex-string
	public String getDigestOfString(byte[] string) {
		return toHex(getDigestOfBytes(string));
	}

	// input string is encoded with the platform default encoding
	public String Digest(String string) {
		// Uses the platform default charset, so the same text can hash differently on devices with
		// other defaults.
		return getDigestOfString(string.getBytes());
	}

	// input string is encoded with the given encoding, falling back to the default one
	public String Digest(String string, String encoding) {
		try {
			return getDigestOfString(string.getBytes(encoding));
		} catch (UnsupportedEncodingException e) {
			// An unknown encoding name falls back to the default-charset digest instead of
			// throwing.
			return Digest(string);
		}
	}
}
