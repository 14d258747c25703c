/*
 * Part of the stand-in for Spire.Office for Java (not the real library): its methods throw no
 * checked exceptions, so the stand-in's input and output errors come back unchecked.
 */
package com.spire;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class Io {

	public interface Action {
		void run() throws IOException;
	}

	public interface Output {
		void writeTo(OutputStream out) throws IOException;
	}

	public static void unchecked(Action action) {
		try {
			action.run();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes a document to the file. */
	public static void save(final String fileName, final Output output) {
		unchecked(() -> {
			try (OutputStream out = new FileOutputStream(fileName)) {
				output.writeTo(out);
			}
		});
	}
}
