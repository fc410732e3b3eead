import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.iharder.Base64;

public class HBase64GZIP {
	/**
	 * Combine GZIP compressor with Base64 codec to encode the input text.
	 * 
	 * @param Text to be encoded
	 * @return encoded Base64GZIP String
	 * @throws IOException
	 */
	public static String encode(String Text) throws IOException {
		return Base64.encodeBytes(Text.getBytes(StandardCharsets.UTF_8), Base64.GZIP);
	}
	
	/**
	 * Combine GZIP compressor with Base64 codec to decode the input text.
	 * 
	 * @param Text Base64GZIP text to be decoded
	 * @return decoded String
	 * @throws IOException
	 */
	public static String decode(String Text) throws IOException {
		return new String(Base64.decode(Text), StandardCharsets.UTF_8);
	}

	/**
	 * Combine GZIP compressor with Base64 codec to encode the input file.
	 * 
	 * @param path to the input file
	 * @return encoded Base64GZIP String
	 * @throws IOException
	 */
	public static String encodeFromFile(String path) throws IOException {
		String encodedData = new String();
		BufferedInputStream bis = null;
		File file = new File(path);
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			byte[] buffer = new byte[(int) file.length()];
			int offset = 0;
			int bytesRead = 0;
			// read may return fewer bytes than asked, so keep reading until the buffer is full or
			// the stream ends (-1). An empty file gives a zero-length buffer and no reads.
			while (offset < buffer.length && (bytesRead = bis.read(buffer, offset, buffer.length - offset)) >= 0) {
				offset += bytesRead;
			}
			// The stream ended before the length measured earlier, so the file shrank while being
			// read.
			if (offset < buffer.length) {
				throw new IOException("Não foi possível ler completamente o arquivo " + file.getName());
			}
			encodedData = Base64.encodeBytes(buffer, Base64.GZIP);
		} finally {
			if (bis != null) {
				bis.close();
			}
		}
		return encodedData;
	}
	
	/**
	 * Combine GZIP compressor with Base64 codec to decode the input text into a file.
	 * 
	 * @param dataToDecode Base64GZIP text to be decoded
	 * @param filename path to the output file
	 * @throws IOException
	 */
	public static void decodeToFile(String dataToDecode, String filename) throws IOException {
		FileOutputStream out = null;
		try {
			byte[] decodedData = Base64.decode(dataToDecode);
			// Opened only after decoding, so a decode that throws leaves any existing file
			// untouched.
			out = new FileOutputStream(filename);
			out.write(decodedData);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
