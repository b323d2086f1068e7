package binarizer;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

/**
 * Local thresholding binarizer: every 8x8 pixel block gets its own black point, and each pixel
 * of a block is compared against the average black point of the surrounding 5x5 blocks.
 * Images smaller than MINIMUM_DIMENSION in either axis fall back to the superclass.
 */
public final class HybridBinarizer extends GlobalHistogramBinarizer {

	// This class uses 5x5 blocks to compute local luminance, where each block is 8x8 pixels.
	// So this is the smallest dimension in each axis we can accept.
	private static final int MINIMUM_DIMENSION = 40;
	/**
	 * Blocks whose max minus min is at most this are treated as flat, without enough contrast to
	 * threshold on their average.
	 */
	private static final int MIN_DYNAMIC_RANGE = 24;

	/**
	 * Computed on the first getBlackMatrix call and returned unchanged by every later call.
	 */
	private BitMatrix matrix;

	public HybridBinarizer(com.google.zxing.LuminanceSource source) {
		super(source);
	}

	/**
	 * Calculates the final BitMatrix once for all requests.
	 */
    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
		if (matrix != null) {
			return matrix;
		}
		com.google.zxing.LuminanceSource source = getLuminanceSource();
		int width = source.getWidth();
		int height = source.getHeight();
		if (width >= MINIMUM_DIMENSION && height >= MINIMUM_DIMENSION) {
			byte[] luminances = source.getMatrix();
			// Rounds up so a partial block counts, e.g. width 45 gives 5 full blocks plus one
			// partial, so 6.
			int subWidth = width >> 3;
			if ((width & 0x07) != 0) {
				subWidth++;
			}
			int subHeight = height >> 3;
			if ((height & 0x07) != 0) {
				subHeight++;
			}
			int[][] blackPoints = estimateBlockThresholds(luminances, subWidth, subHeight, width, height);

			BitMatrix newMatrix = new BitMatrix(width, height);
			thresholdBlocks(luminances, subWidth, subHeight, width, height, blackPoints, newMatrix);
			matrix = newMatrix;
		} else {
			// If the image is too small, fall back to the global histogram approach.
			matrix = super.getBlackMatrix();
		}
		return matrix;
	}

	@Override
	public com.google.zxing.Binarizer createBinarizer(com.google.zxing.LuminanceSource source) {
		return new HybridBinarizer(source);
	}

	// Calculates a thresholding value for each subdivision (8x8 pixel block)
	// of the original image.
	private static int[][] estimateBlockThresholds(byte[] luminances, int subWidth, int subHeight, int width,
			int height) {
		// The last block in each axis is shifted back to start at width-8 or height-8, overlapping
		// its neighbour, so reads stay inside the image; e.g. width 45 puts block 5 at 37, not 40.
		int maxYOffset = height - 8;
		int maxXOffset = width - 8;
		int[][] blackPoints = new int[subHeight][subWidth];

		for (int y = 0; y < subHeight; y++) {
			int yOffset0 = y << 3;
			if (yOffset0 > maxYOffset) {
				yOffset0 = maxYOffset;
			}
			for (int x = 0; x < subWidth; x++) {
				int xOffset0 = x << 3;
				if (xOffset0 > maxXOffset) {
					xOffset0 = maxXOffset;
				}
				int sum = 0;
				int min = 255;
				int max = 0;
				int offset = (yOffset0 * width) + xOffset0;
				for (int yy = 0; yy < 8; yy++) {
					for (int xx = 0; xx < 8; xx++) {
						int pixel = luminances[offset + xx] & 0xff;
						sum += pixel;
						// still looking for good contrast
						if (pixel < min) {
							min = pixel;
						}
						if (pixel > max) {
							max = pixel;
						}
					}
					// short-circuit min/max tests once dynamic range is met
					if (max - min > MIN_DYNAMIC_RANGE) {
						// finish the rest of the rows quickly
						for (yy++, offset += width; yy < 8; yy++, offset += width) {
							for (int xx = 0; xx < 8; xx++) {
								sum += luminances[offset + xx] & 0xff;
							}
						}
					}
					offset += width;
				}

				// The default estimate is the average of the values in the block.
				int average = sum >> 6;
				if (max - min <= MIN_DYNAMIC_RANGE) {
					// If variation within the block is low, assume this is a block with only light or only
					// dark pixels. In that case we do not want to use the average, as it would divide this
					// low contrast area into black and white pixels, essentially creating data out of noise.
					//
					// The default assumption is that the block is light/background. Since no estimate for
					// the level of dark pixels exists locally, use half the min for the block.
					average = min / 2;

					// Above, left (weighted twice) and above-left are already filled in this
					// row-major pass; the first row and column keep min / 2.
					if (y > 0 && x > 0) {
						// Correct the "white background" assumption for blocks that have neighbors by comparing
						// the pixels in this block to the previously calculated black points.
						int averageNeighborBlackPoint =
								(blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
						if (min < averageNeighborBlackPoint) {
							average = averageNeighborBlackPoint;
						}
					}
				}
				blackPoints[y][x] = average;
			}
		}
		return blackPoints;
	}

	private static void thresholdBlocks(byte[] luminances, int subWidth, int subHeight, int width, int height,
			int[][] blackPoints, BitMatrix matrix) {
		int maxYOffset = height - 8;
		int maxXOffset = width - 8;
		for (int y = 0; y < subHeight; y++) {
			int yOffset0 = y << 3;
			if (yOffset0 > maxYOffset) {
				yOffset0 = maxYOffset;
			}
			// Clamped so the 5x5 window stays inside blackPoints; edge blocks reuse the nearest
			// interior window. This needs at least 5 blocks per axis, which MINIMUM_DIMENSION
			// guarantees.
			int top = clamp(y, 2, subHeight - 3);
			for (int x = 0; x < subWidth; x++) {
				int xOffset0 = x << 3;
				if (xOffset0 > maxXOffset) {
					xOffset0 = maxXOffset;
				}
				int left = clamp(x, 2, subWidth - 3);
				int sum = 0;
				for (int z = -2; z <= 2; z++) {
					int[] blackRow = blackPoints[top + z];
					sum += blackRow[left - 2];
					sum += blackRow[left - 1];
					sum += blackRow[left];
					sum += blackRow[left + 1];
					sum += blackRow[left + 2];
				}
				int average = sum / 25;
				markDarkPixels(luminances, xOffset0, yOffset0, average, width, matrix);
			}
		}
	}

	private static void markDarkPixels(byte[] luminances, int xOffset0, int yOffset0, int average, int width,
			BitMatrix matrix) {
		for (int yy = 0, offset = yOffset0 * width + xOffset0; yy < 8; yy++, offset += width) {
			for (int xx = 0; xx < 8; xx++) {
				// Pixels at or below the local threshold are set, meaning black.
				if ((luminances[offset + xx] & 0xff) <= average) {
					matrix.set(xOffset0 + xx, yOffset0 + yy);
				}
			}
		}
	}

	private static int clamp(int value, int min, int max) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}
}
