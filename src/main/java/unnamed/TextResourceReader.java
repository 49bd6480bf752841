package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads a UTF-8 text resource and splits it into lines.
 */
public final class TextResourceReader {
	private static Class classRef; // Cached class reference
	
	// Reads a text resource and returns it as an array of lines
	public static String[] readLines(String path) {
		String[] lines = null;
		try {
			// Resolve Class type dynamically if not already cached
			Class cls = classRef;
			if (cls == null) {
				try {
					// The resource is looked up through the Class object of java.lang.Class, so
					// the path should be absolute, e.g. "/data.txt".
					cls = Class.forName("java.lang.Class");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				classRef = cls;
			}

			// Load resource as an input stream and wrap it in a UTF-8 reader
			InputStream inputStream = cls.getResourceAsStream(path);
			InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");

			// Read entire file into a StringBuffer
			StringBuffer buffer = new StringBuffer();
			int separatorsCount = 0;
			int charsRead;
			while ((charsRead = reader.read()) != -1) {
				// Every '\r' is dropped, so CRLF and LF files give the same lines.
				if (charsRead == '\r') {
					// Drop carriage returns (handling CRLF)
					continue;
				}
				if (charsRead == '\n') {
					// Count line breaks
					separatorsCount++;
				}
				buffer.append((char) charsRead);
			}
			reader.close();
			
			// Allocate array for lines (count of line breaks + 1)
			lines = new String[separatorsCount + 1];
			
			// Split into lines by scanning characters
			StringBuffer lineBuffer = new StringBuffer();
			char[] charArray = buffer.toString().toCharArray();
			int lineIndex = 0;
			for (int i = 0; i < charArray.length; ++i) {
				char charVal = charArray[i];
				if (charVal == '\n') {
					// Store current line and reset buffer
					lines[lineIndex++] = lineBuffer.toString();
					lineBuffer = new StringBuffer();
				} else {
					lineBuffer.append(charArray[i]);
				}
			}
			// Store last line
			lines[lineIndex] = lineBuffer.toString();

			return lines;
		} catch (IOException ex) {
			// Print error for debugging and return null on failure
			ex.printStackTrace();
		}
		// Reached only after an IOException, in which case lines is still null.
		return lines;
	}
}
