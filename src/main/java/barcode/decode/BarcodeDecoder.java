package barcode.decode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

import binarizer.BitMatrix;
import binarizer.DecodeResult;
import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonCorrector;

/**
 * <p>Decodes the codewords of a barcode read from a {@link BitMatrix} -- as
 * opposed to locating and extracting the barcode from an image.</p>
 *
 */
public final class BarcodeDecoder {

    private final ReedSolomonCorrector reedSolomonDecoder;

    public BarcodeDecoder() {
        this.reedSolomonDecoder = new ReedSolomonCorrector(GaloisField.BARCODE_FIELD);
    }

    /**
     * Runs error correction over one block of codewords. Mode 0 corrects every codeword,
     * modes 1 and 2 correct only the even or the odd indexed ones.
     */
    private void correctErrors( byte[] codewordBytes,  int start,  int dataCodewords,  int ecCodewords,  int mode)
            throws ChecksumException {
         int codewords = dataCodewords + ecCodewords;
         // Example: mode 1 with 84 data and 40 error-correction codewords gives 124 codewords, 62
         // ints and 20 correction codewords per pass.
         int divisor = mode == 0 ? 1 : 2; //  interleaved modes take every second codeword

        // First read into an array of ints
         int[] codewordsInts = new int[codewords / divisor];
        for ( int i = 0; i < codewords; i++) {
            // Mode 1 keeps even indexes and mode 2 odd ones. Dividing by divisor packs the kept
            // codewords into consecutive slots.
            if ((mode == 0) || (i % 2 == (mode - 1))) {
                codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
            }
        }
        try {
            reedSolomonDecoder.correct(codewordsInts, ecCodewords / divisor);
        } catch (ReedSolomonException ignored) {
            // Any Reed-Solomon failure reaches the caller as a checksum error.
            throw ChecksumException.getChecksumInstance();
        }
        // Copy back into array of bytes -- only need to worry about the bytes that were data
        // We don't care about errors in the error-correction codewords
        for ( int i = 0; i < dataCodewords; i++) {
            if ((mode == 0) || (i % 2 == (mode - 1))) {
                codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }

    /**
     * <p>Decodes a barcode represented as a {@link BitMatrix}.</p>
     *
     * @param bits the barcode's modules
     * @param hints decoding hints, not used here
     * @return the decoded result
     * @throws FormatException if the barcode cannot be decoded
     * @throws ChecksumException if error correction fails
     */
    public DecodeResult decode(BitMatrix bits,
                                      Map<DecodeHintType,?> hints)
            throws FormatException, ChecksumException {

        //  read the raw codewords
        CodewordParser parser = new CodewordParser(bits);
        byte[] resultBytes = parser.readCodewords();

        // The first 20 bytes form their own block of 10 data and 10 correction codewords. It must
        // be corrected before the type nibble can be read.
        correctErrors(resultBytes, 0, 10, 10, 0);
         // The low nibble of the corrected first byte picks the layout. Only types 2 to 5 are
         // accepted.
         int type = resultBytes[0] & 0x0F;

        byte[] correctedBytes;
        switch (type) {
            case 2:
            case 3:
            case 4:
                // From offset 20 the codewords are interleaved. Both halves must be corrected
                // before copying.
                correctErrors(resultBytes, 20, 84, 40, 1);
                correctErrors(resultBytes, 20, 84, 40, 2);
                // 94 is 10 primary data bytes plus 84 secondary ones; 78 is 10 plus 68.
                correctedBytes = new byte[94];
                break;

            case 5:
                correctErrors(resultBytes, 20, 68, 56, 1);
                correctErrors(resultBytes, 20, 68, 56, 2);
                correctedBytes = new byte[78];
                break;

            default:
                throw FormatException.getFormatInstance();
        }
        // Skips bytes 10 to 19, the primary correction codewords, so the data bytes stay
        // contiguous.
        System.arraycopy(resultBytes, 0, correctedBytes, 0, 10);
        System.arraycopy(resultBytes, 20, correctedBytes, 10, correctedBytes.length - 10);
        return BitStreamDecoder.decode(correctedBytes,type);

    }

}
