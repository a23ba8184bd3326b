/*
 * Writes bitmaps into a seekable TIFF stream as a chain of image directories (IFDs). begin records
 * settings and output state, checks for an existing TIFF header, picks a compression code and
 * writes the first IFD; writeImage then inserts further IFDs by walking the existing chain and
 * relinking it. Both paths pass the bitmap through binarize, which for compression settings 3 and
 * 4 can dither it to pure black and white. writeImage reuses the fields begin fills, so begin must
 * be called first.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Writes bitmaps as TIFF images, binarizing them first where the chosen
 * compression and binarization method require it.
 */
public final class TiffImageWriter {
	/** The output data are streamed to. */
	public TiffOutputState output;

	/** The <code>Bitmap</code> being written to the output.*/
	public Bitmap image;

	/** The compression method appled to the image. */
	public int compression;

	/** The binarization method applied to the image. */
	public int binarization;

	/** The threshold for binarization. */
	public byte threshold;

	/** Index of the image being written. */
	public int imageIndex;

	/**
	 * Re-reads the header at output.start for byte order and magic, skips imageIndex IFDs (or all
	 * of them when it is -1), points the last pointer it read at a new word-aligned IFD, writes
	 * that IFD, then writes the previously found next offset after it.
	 */
	public final void writeImage(BitmapFrame bmp) throws IOException {
		Bitmap data = binarize(bmp, this.compression, this.binarization, this.threshold);

		TiffOutputState output = this.output;
		// Post-increment: this call uses the current index and each call moves the next one up by
		// one.
		int imageIndex = this.imageIndex++;
		if (output.target == null) {
			throw new IllegalStateException("Output not set!");
		}
		if (data == null) {
			throw new IllegalArgumentException("image == null!");
		}
		if (imageIndex < -1) {
			throw new IndexOutOfBoundsException("imageIndex < -1!");
		}

		long oldpos = output.sink.position();
		output.sink.seek(output.start);
		byte[] b = new byte[2];
		output.target.readFully(b, 0, 2);
		// The first two bytes combine big-endian, so "MM" gives 0x4D4D (big-endian file) and "II"
		// gives 0x4949 (little-endian file).
		int byteOrder = ((b[0] & 0xFF) << 8) | ((b[1] & 0xFF) << 0);
		ByteOrder bo;
		if (byteOrder == 0x4D4D) {
			bo = ByteOrder.BIG_ENDIAN;
		} else if (byteOrder == 0x4949) {
			bo = ByteOrder.LITTLE_ENDIAN;
		} else {
			output.sink.seek(oldpos);
			throw new IOException("Illegal byte order");
		}

		// Every later header and IFD read goes through reader in the detected byte order.
		PdfGraphicsWriter reader = new PdfGraphicsWriter(bo, output.target);

		// 42 is the TIFF magic number that follows the byte-order mark.
		if (reader.readUnsignedShort() != 42) {
			output.sink.seek(oldpos);
			throw new IOException("Illegal magic number");
		}

		// ifdOffset holds where the pointer to be patched lives; with no walk it is the header's
		// own first-IFD pointer.
		long ifdOffset = ((SeekableInput) reader.target).getFilePointer();
		long nextOffset = reader.readUnsignedInt();

		// If the header points to no ifd, only imageIndex 0 can be written
		if (nextOffset == 0) {
			if (imageIndex > 0) {
				reader.seek(oldpos);
				throw new IndexOutOfBoundsException("imageIndex is greater than the largest available index!");
			}
		} else {
			// Seek to the next ifd. We can do this cheaply by reading only
			// the number of directory entries and then seek from there.
			reader.seek(nextOffset);
			// Each pass skips one IFD: a 2-byte entry count, 12 bytes per entry, then a 4-byte
			// next offset, e.g. 10 entries skip 120 bytes; with imageIndex -1 it runs until the
			// chain ends.
			for (int i = 0; imageIndex == -1 || i < imageIndex; i++) {
				short entries;
				try {
					entries = reader.readShort();
				} catch (EndOfStreamException e) {
					// Stream is corrupted!
					reader.seek(oldpos);

					// Asume no further ifd's
					nextOffset = 0;
					break;
				}
				SeekableInput input = (SeekableInput) reader.target;
				input.seek(input.getFilePointer() + entries * 12);
				ifdOffset = ((SeekableInput) reader.target).getFilePointer();
				nextOffset = reader.readUnsignedInt();

				// Check if there are more ifd's
				if (nextOffset == 0) {
					// Reaching the end is allowed when appending (-1) or when the IFD just read is
					// the one right before the target index.
					if (imageIndex == -1 || i >= imageIndex - 1) {
						break;
					}

					// Stream is corrupted!
					reader.seek(oldpos);
					throw new IndexOutOfBoundsException("imageIndex is greater than the largest available index!");
				}

				reader.seek(nextOffset);
			}
		}

		output.sink.seek(ifdOffset);
		// The new IFD goes at firstIfd, raised past the 4-byte pointer being patched so they never
		// overlap, then rounded up to a multiple of 4, e.g. 13 becomes 16.
		if (ifdOffset + 4 > output.firstIfd) {
			output.firstIfd = ifdOffset + 4;
		}

		// Make sure it's word aligned!
		output.firstIfd = (output.firstIfd + 3) & ~3;

		// Write the link to this ifd
		output.sink.writeInt((int) output.firstIfd);

		// Write the actual ifd
		output.sink.seek(output.firstIfd);
		// begin passes true here while this path passes false.
		output.writeIfd(output.ifd, data, false);
		output.sink.seek(output.endPosition);

		// Fix offset to next IFD, if possible
		output.sink.writeInt((int) nextOffset);
	}

	/**
	 * Settings 1 and any unknown value return the bitmap untouched, 2 loads the frame first, and 3
	 * or 4 either dither (binarization 1) or load (binarization 0); any other binarization for 3
	 * or 4 throws.
	 */
	public final Bitmap binarize(BitmapFrame bmp, int compressionMethod, int binarizationMethod, byte threshold) {
		switch (compressionMethod) {
			case 1: {
				// No need to binarize
				return bmp.bitmap;
			}

			case 2: {
				bmp.load();
				return bmp.bitmap;
			}

			case 3:
			case 4: {
				switch (binarizationMethod) {
					case 1: {
						return ditherImage(bmp, threshold);
					}
					case 0: {
						bmp.load();
						return bmp.bitmap;
					}
					default: {
						throw new IllegalArgumentException("Parameter name: binarizationMethod");
					}
				}
			}

			default: {
				return bmp.bitmap;
			}

		}

	}

	/**
	 * Converts an ARGB_8888 bitmap to gray, keeps one gray byte per pixel, thresholds pixels in
	 * raster order while spreading each pixel's error to unvisited neighbours by kernel.weights
	 * over kernel.divisor, packs the result one bit per pixel, then unpacks it into an opaque
	 * black and white bitmap.
	 */
	private Bitmap ditherImage(BitmapFrame src, byte threshold) {
		Bitmap source = src.bitmap;
		if (source.getConfig() != Bitmap.Config.ARGB_8888) {
			throw new IllegalStateException("Unsupported pixel format");
		}

		// Convert image to grayscale (16.16 fixed point weights)
		Bitmap grayImage = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		// Luma weights 0.299, 0.587 and 0.114 scaled by 65536 and truncated; the whole sum is
		// shifted, e.g. pure red gives 255 * 19595 >> 16 = 76.
		int redWeight = (int) 19595.264;
		int greenWeight = (int) 38469.632;
		int blueWeight = (int) 7471.104;
		int sourceWidth = source.getWidth();
		IntBuffer sourceBuffer = IntBuffer.allocate(source.getHeight() * sourceWidth);
		source.copyPixelsToBuffer(sourceBuffer);
		int[] pixels = sourceBuffer.array();
		// Indexes the first weight row and is reset after every pixel and row, so each pixel
		// starts at weights[0][0].
		int kernelIndex = 0;
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			int red = Color.red(pixel);
			int green = Color.green(pixel);
			int gray = Color.blue(pixel) * blueWeight + (green * greenWeight + red * redWeight) >> 16;
			pixels[i] = Color.rgb(gray, gray, gray);
		}
		grayImage.copyPixelsFromBuffer(IntBuffer.wrap(pixels));

		ErrorDiffusionKernel kernel = new ErrorDiffusionKernel();
		kernel.threshold = threshold;
		Bitmap.Config config = grayImage.getConfig();
		if (Bitmap.Config.ARGB_8888 != config) {
			throw new UnsupportedOperationException("This Bitmap.Config is not supported. " + config);
		}
		kernel.width = grayImage.getWidth();
		kernel.height = grayImage.getHeight();
		kernel.stride = kernel.width;
		int grayWidth = grayImage.getWidth();
		IntBuffer grayBuffer = IntBuffer.allocate(grayImage.getHeight() * grayWidth);
		grayImage.copyPixelsToBuffer(grayBuffer);
		int[] grayPixels = grayBuffer.array();
		byte[] levels = new byte[grayPixels.length];
		for (int i = 0; i < grayPixels.length; i++) {
			// The cast keeps the low byte, which is the blue channel and equals gray.
			levels[i] = (byte) grayPixels[i];
		}

		Bitmap result = Bitmap.createBitmap(kernel.width, kernel.height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			throw new IllegalArgumentException("Bitmap cannot be null");
		}
		Bitmap.Config resultConfig = result.getConfig();
		Bitmap.Config targetConfig = Bitmap.Config.ARGB_8888;
		if (resultConfig != targetConfig) {
			result = result.copy(targetConfig, true);
		}
		int width = result.getWidth();
		int height = result.getHeight();
		// Rows are rounded up to whole bytes, e.g. width 10 needs 2 bytes per row.
		int bytesPerRow = (width + 8 - 1) / 8;
		byte[] packed = new byte[bytesPerRow * height];
		BitWriter writer = new BitWriter(packed);

		// Error diffusion: threshold each pixel and spread the error over its neighbours
		kernel.y = 0;
		int offset = 0;
		while (true) {
			int y = kernel.y;
			if (y >= kernel.height) {
				break;
			}
			writer.seek(y * bytesPerRow);
			kernel.x = 0;
			while (kernel.x < kernel.width) {
				int error = levels[offset] & 0xff;
				// At or above the threshold the pixel becomes white (255) and the error goes
				// negative; below it becomes black and keeps its value as error, e.g. threshold
				// 128 and level 200 give white with error -55.
				if (error >= (kernel.threshold & 0xff)) {
					levels[offset] = -1;
					error -= 255;
				} else {
					levels[offset] = 0;
				}
				if ((levels[offset] & 0xff) == 255) {
					writer.setBit();
				}
				writer.nextBit();

				int[] firstRow = kernel.weights[0];
				int firstRowLength = firstRow.length;
				// First-row weights go to the pixels right of the current one, weight k to column
				// x+1+k, stopping at the row end.
				for (int dx = 1; kernelIndex < firstRowLength && kernel.x + dx < kernel.width; dx++, kernelIndex++) {
					int target = offset + dx;
					int current = levels[target] & 0xff;
					// Integer division truncates toward zero, e.g. weight 7, error -55, divisor 16
					// add -24; the sum is clamped to 0..255.
					int value = firstRow[kernelIndex] * error / kernel.divisor + current;
					if (value < 0) {
						value = 0;
					} else if (value > 255) {
						value = 255;
					}
					levels[target] = (byte) value;
				}

				int rows = kernel.weights.length;
				int rowStart = offset;
				// Each later row's weights are centred on x, e.g. three weights hit columns x-1, x
				// and x+1; columns left of 0 are skipped and the first past the right edge stops
				// the row.
				for (int dy = 1; dy < rows && kernel.y + dy < kernel.height; dy++) {
					rowStart += kernel.stride;
					int[] rowWeights = kernel.weights[dy];
					int weightCount = rowWeights.length;
					int dx = -(weightCount >> 1);
					for (int k = 0; k < weightCount; k++) {
						int column = kernel.x + dx;
						if (column >= kernel.width) {
							break;
						}
						if (column >= 0) {
							int target = rowStart + dx;
							byte current = levels[target];
							int value = rowWeights[k] * error / kernel.divisor + (current & 0xff);
							if (value < 0) {
								value = 0;
							} else if (value > 255) {
								value = 255;
							}
							levels[target] = (byte) value;
						}
						dx++;
					}
				}
				kernel.x++;
				offset++;
				kernelIndex = 0;
			}
			kernel.y++;
			kernelIndex = 0;
		}

		// Unpack the 1-bit rows into one byte per pixel
		int pixelCount = width * height;
		// Each row is read most significant bit first, eight pixels at a time while at least eight
		// columns remain, then one bit at a time for the rest.
		byte[] bits = new byte[pixelCount];
		int rowOffset = 0;
		int out = 0;
		for (int row = 0; row < height; row++) {
			int in = rowOffset;
			int column = 0;
			int bit = 0;
			while (column < width - 7) {
				byte value = packed[in++];
				bits[out++] = (byte) (value >> 7 & 1);
				bits[out++] = (byte) (value >> 6 & 1);
				bits[out++] = (byte) (value >> 5 & 1);
				bits[out++] = (byte) (value >> 4 & 1);
				bits[out++] = (byte) (value >> 3 & 1);
				bits[out++] = (byte) (value >> 2 & 1);
				bits[out++] = (byte) (value >> 1 & 1);
				bits[out++] = (byte) (value & 1);
				bit += 8;
				column += 8;
			}
			while (column < width) {
				bits[out] = (byte) (packed[(bit >> 3) + rowOffset] >> 7 - (bit & 7) & 1);
				bit++;
				column++;
				out++;
			}
			rowOffset += bytesPerRow;
		}

		int[] resultPixels = new int[pixelCount];
		for (int i = 0; i < pixelCount; i++) {
			// -1 is opaque white (0xFFFFFFFF) and -16777216 opaque black (0xFF000000).
			resultPixels[i] = bits[i] == 1 ? -1 : -16777216;
		}
		result.copyPixelsFromBuffer(IntBuffer.wrap(resultPixels));
		return new BitmapFrame(result).bitmap;
	}

	/**
	 * Stores the settings and binarized image, records the stream's start position, checks for an
	 * existing TIFF header, builds an IFD with the image size and compression code, and writes it
	 * with the true flag.
	 */
	public final void begin(BitmapFrame bmp, SeekableInput output,
			int compression, int binarization, byte threshold) {
		this.threshold = threshold;
		this.compression = compression;
		this.binarization = binarization;
		this.image = binarize(bmp, compression, binarization, threshold);

		this.output = new TiffOutputState();
		this.output.target = output;
		TiffOutputState streamMetadata = this.output;

		if (output == null) {
			throw new IllegalStateException("output == null!");
		}
		try {
			streamMetadata.start = output.getFilePointer();

			try {
				byte[] b = new byte[4];
				streamMetadata.target.readFully(b, 0, 4);

				// Matches the little-endian and big-endian TIFF header forms; when one is present
				// firstIfd starts at the current stream length, otherwise at start.
				if ((b[0] == 0x49 && b[1] == 0x49
						&& b[2] == 0x2A && b[3] == 0x00)
						|| (b[0] == 0x4D && b[1] == 0x4D
						&& b[2] == 0x00 && b[3] == 0x2A)) {
					streamMetadata.firstIfd = streamMetadata.target.length();
				} else {
					streamMetadata.firstIfd = streamMetadata.start;
				}
			} catch (Exception e) {
				streamMetadata.firstIfd = streamMetadata.start;
			}
			// Returns to start so the probe read leaves the position unchanged; any failure here
			// resets start and firstIfd to 0.
			streamMetadata.target.seek(streamMetadata.start);
		} catch (Exception e) {
			streamMetadata.start = 0L;
			streamMetadata.firstIfd = 0L;
		}

		IfdBuilder ifd = new IfdBuilder();
		ifd.setWidth(bmp.getWidth());
		ifd.setHeight(bmp.getHeight());
		int compressionMethod = this.compression;
		int compressionCode;
		// Compression settings 1 to 6 select entries of COMPRESSION_CODES (1 uses index 9, 2 to 6
		// use indexes 0 to 4); any other value throws.
		switch (compressionMethod) {
			case 1: {
				compressionCode = TiffOutputState.COMPRESSION_CODES[9];
				break;
			}

			case 2: {
				compressionCode = TiffOutputState.COMPRESSION_CODES[0];
				break;
			}

			case 3: {
				compressionCode = TiffOutputState.COMPRESSION_CODES[1];
				break;
			}

			case 4: {
				compressionCode = TiffOutputState.COMPRESSION_CODES[2];
				break;
			}

			case 5: {
				compressionCode = TiffOutputState.COMPRESSION_CODES[3];
				break;
			}

			case 6: {
				compressionCode = TiffOutputState.COMPRESSION_CODES[4];
				break;
			}

			default: {
				throw new IllegalArgumentException("compression: " + compressionMethod);
			}

		}
		ifd.compression = compressionCode;
		this.output.writeIfd(ifd, image, true);
		// From the default 0 this becomes 1, so the next writeImage skips one IFD and links its
		// image after the first.
		imageIndex++;

	}

}
