/*
 * Tests HBase64GZIP against the JDK's own Base64 decoder and GZIPInputStream, so its output is
 * checked as standard Base64 over gzip and not only by round trip. Text cases cover UTF-8, and
 * file cases use every byte value. Failure cases expect IOException for malformed Base64 and for a
 * missing input file.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HBase64GZIPTest {
	/**
	 * The accented characters take more than one byte in UTF-8, so a charset mismatch in encode or
	 * decode would fail the comparison.
	 */
	private static final String TEXT = "Não foi possível, ação!";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Undoes encode in two steps: standard Base64 decoding first, then reading the whole gzip
	 * stream.
	 */
	private static byte[] gunzipBase64(String encoded) throws IOException {
		return new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(encoded))).readAllBytes();
	}

	private File fileOf(byte[] bytes) throws IOException {
		return Files.write(folder.newFile().toPath(), bytes).toFile();
	}

	/**
	 * Holds each of the 256 byte values once, in order.
	 */
	private static byte[] allBytes() {
		byte[] bytes = new byte[256];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		return bytes;
	}

	@Test
	public void encodeGzipsTheUtf8BytesUnderBase64() throws IOException {
		assertArrayEquals(TEXT.getBytes(StandardCharsets.UTF_8), gunzipBase64(HBase64GZIP.encode(TEXT)));
	}

	@Test
	public void decodeGivesBackTheEncodedText() throws IOException {
		assertEquals(TEXT, HBase64GZIP.decode(HBase64GZIP.encode(TEXT)));
	}

	@Test
	public void encodeFromFileGzipsTheFileBytesUnderBase64() throws IOException {
		assertArrayEquals(allBytes(), gunzipBase64(HBase64GZIP.encodeFromFile(fileOf(allBytes()).getPath())));
	}

	@Test
	public void decodeToFileWritesExactlyTheEncodedBytes() throws IOException {
		File out = new File(folder.getRoot(), "out");
		// Both passes write to the same output file, so the empty second pass checks that the
		// earlier 256 bytes are not left behind.
		for (byte[] bytes : new byte[][] { allBytes(), new byte[0] }) {
			HBase64GZIP.decodeToFile(HBase64GZIP.encodeFromFile(fileOf(bytes).getPath()), out.getPath());
			assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
		}
	}

	@Test
	public void textThatIsNotBase64ThrowsAndLeavesTheFile() throws IOException {
		// Known content is written first so the last assertion can show that the failed decode
		// left the file unchanged.
		File out = fileOf(allBytes());
		assertThrows(IOException.class, () -> HBase64GZIP.decode("not*base64!"));
		assertThrows(IOException.class, () -> HBase64GZIP.decodeToFile("not*base64!", out.getPath()));
		assertArrayEquals(allBytes(), Files.readAllBytes(out.toPath()));
	}

	@Test
	public void encodeFromFileOfAMissingFileThrows() {
		assertThrows(IOException.class, () -> HBase64GZIP.encodeFromFile(new File(folder.getRoot(), "missing").getPath()));
	}
}
