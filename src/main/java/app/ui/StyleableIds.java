/*
 * Holds fixed tables of int identifiers as public static arrays; there are no methods, so callers
 * read a field by name and then its entries by position. Every entry begins with one of two
 * high-order prefixes, 0x0101 or 0x7f04, and each non-empty array is written in strictly ascending
 * numeric order, which puts every 0x0101 entry ahead of every 0x7f04 entry. Many values recur
 * across several arrays, and some arrays are subranges or near copies of others, yet each field is
 * its own array object. No field reads another, so fields can be edited independently and no order
 * of access is required.
 */
package app.ui;

/**
 * Declared final, so it cannot be subclassed. The array fields are not compile-time constants, so
 * the first read of any one of them triggers class initialization, which allocates and fills every
 * array declared here, in declaration order. No constructor is declared, so Java supplies a
 * default one, but all data lives in the static fields.
 */
public final class StyleableIds
{
    /**
     * 29 entries, all with the 0x7f04 prefix. The final modifier fixes only the reference: an
     * assignment such as attrIdsLowerA[0] = 0 anywhere in the program changes what every reader
     * sees, so treat the contents as read-only. Positions matter to anyone reading by index; for
     * example, 0x7f040156 is at index 3, and inserting a value before it would move it to index 4
     * and shift every later index by one.
     */
    public static final int[] attrIdsLowerA =
            { 0x7f040057, 0x7f04005f, 0x7f040060, 0x7f040156, 0x7f040157,
                    0x7f040158, 0x7f040159, 0x7f04015a, 0x7f04015b, 0x7f040192,
                    0x7f0401a8, 0x7f0401a9, 0x7f0401f1, 0x7f040287, 0x7f04028f,
                    0x7f040295, 0x7f040296, 0x7f04029a, 0x7f0402af, 0x7f0402d5,
                    0x7f040353, 0x7f040418, 0x7f040461, 0x7f04046b, 0x7f04046c,
                    0x7f04054a, 0x7f04054e, 0x7f0405f9, 0x7f040608 };
    /**
     * The single value 0x010100b3 also opens attrIdsLowerG0, attrIdsUpperL1 and attrIdsUpperX0,
     * but each of those is a separate array, so a change here does not reach them.
     */
    public static final int[] attrIdsLowerB = { 0x010100b3 };
    /**
     * Length is 1, so only index 0 is valid; the same value, 0x0101013f, is index 0 of
     * attrIdsUpperH and also sits inside attrIdsUpperZ.
     */
    public static final int[] attrIdsLowerC = { 0x0101013f };
    /**
     * Length 0, so a for-each loop over it runs no iterations, while any indexed read such as
     * attrIdsLowerD[0] throws ArrayIndexOutOfBoundsException; the same holds for attrIdsLowerN and
     * the empty upper fields further down.
     */
    public static final int[] attrIdsLowerD = {};
    /**
     * Five of the six entries (0x7f040057, 0x7f04005f, 0x7f040287, 0x7f04054e, 0x7f040608) also
     * occur in attrIdsLowerA; only 0x7f040114 at index 2 is absent there. Positions differ between
     * the two arrays: 0x7f040287 is index 3 here but index 13 in attrIdsLowerA, so an index valid
     * for one cannot be reused for the other.
     */
    public static final int[] attrIdsLowerE =
            { 0x7f040057, 0x7f04005f, 0x7f040114, 0x7f040287, 0x7f04054e,
                    0x7f040608 };
    public static final int[] attrIdsLowerF =
            { 0x7f040211, 0x7f0402b7 };
    /**
     * One 0x0101 value at index 0 is followed by seven 0x7f04 values; ascending order puts it
     * first because 0x010100f2 is numerically smaller than any 0x7f04 entry.
     */
    public static final int[] attrIdsLowerG =
            { 0x010100f2, 0x7f0400ab, 0x7f0400ae, 0x7f040348, 0x7f040349,
                    0x7f040413, 0x7f0404f5, 0x7f0404fd };
    /**
     * Holds six 0x0101 values and no 0x7f04 values. attrIdsUpperA2 lists exactly the same six
     * values in the same order, yet the two are distinct objects: == between them is false while
     * Arrays.equals returns true, and editing one leaves the other unchanged.
     */
    public static final int[] attrIdsLowerH =
            { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c,
                    0x0101030d };
    /**
     * attrIdsUpperU0 begins with this same pair, 0x010100d0 and 0x01010199, at indices 0 and 1 and
     * then adds four more values.
     */
    public static final int[] attrIdsLowerI =
            { 0x010100d0, 0x01010199 };
    /**
     * Starts with 0x01010199, the last entry of attrIdsLowerI; the value is index 0 here and index
     * 1 there.
     */
    public static final int[] attrIdsLowerJ =
            { 0x01010199, 0x01010449, 0x0101044a, 0x0101044b };
    /**
     * Three 0x0101 values fill indices 0 to 2 and six 0x7f04 values fill indices 3 to 8.
     * 0x7f0401f1 at index 3 is among the most widely shared values in the class, also found in
     * attrIdsLowerA, attrIdsUpperB, attrIdsLowerS0 and others.
     */
    public static final int[] attrIdsLowerK =
            { 0x010100d4, 0x0101048f, 0x01010540, 0x7f0401f1, 0x7f040212,
                    0x7f04033c, 0x7f04033d, 0x7f04033e, 0x7f04053e };
    /**
     * Two adjacent pairs, 0x7f04052f/0x7f040530 and 0x7f040534/0x7f040535, with three values
     * missing between them; those three values appear instead in attrIdsLowerK1 (0x7f040531) and
     * attrIdsLowerM1 (0x7f040532, 0x7f040533).
     */
    public static final int[] attrIdsLowerL =
            { 0x7f04052f, 0x7f040530, 0x7f040534, 0x7f040535 };
    /**
     * Three consecutive values, so entry i equals 0x7f040338 + i for i from 0 to 2.
     */
    public static final int[] attrIdsLowerM =
            { 0x7f040338, 0x7f040339, 0x7f04033a };
    /**
     * Also length 0, so the same rules as for attrIdsLowerD apply: iterating is safe, indexing is
     * not.
     */
    public static final int[] attrIdsLowerN = {};
    /**
     * Index 0 holds the only 0x0101 value, and indices 2 and 3 hold the consecutive pair
     * 0x7f0405f6 and 0x7f0405f7.
     */
    public static final int[] attrIdsLowerO =
            { 0x01010119, 0x7f040522, 0x7f0405f6, 0x7f0405f7 };
    /**
     * 0x01010142 is at index 0, followed by the run 0x7f0405e8 to 0x7f0405ea; the next value in
     * sequence, 0x7f0405eb, belongs to attrIdsLowerS2 rather than to this array.
     */
    public static final int[] attrIdsLowerP =
            { 0x01010142, 0x7f0405e8, 0x7f0405e9, 0x7f0405ea };
    /**
     * Seven 0x0101 values and no 0x7f04 values; 0x01010034 at index 0 is also the first entry of
     * attrIdsLowerR, attrIdsUpperK and several other arrays.
     */
    public static final int[] attrIdsLowerQ =
            { 0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170,
                    0x01010392, 0x01010393 };
    /**
     * 22 entries, starting with the shared 0x01010034. The run 0x7f040051 to 0x7f040055 fills
     * indices 1 to 5, so index 1 + k holds 0x7f040051 + k for k from 0 to 4.
     */
    public static final int[] attrIdsLowerR =
            { 0x01010034, 0x7f040051, 0x7f040052, 0x7f040053, 0x7f040054,
                    0x7f040055, 0x7f0401d5, 0x7f0401d6, 0x7f0401d9, 0x7f0401db,
                    0x7f0401dd, 0x7f0401de, 0x7f0401df, 0x7f0401e0, 0x7f0401f5,
                    0x7f040248, 0x7f04026c, 0x7f040276, 0x7f0402f1, 0x7f040340,
                    0x7f040591, 0x7f0405ca };
    /**
     * Only indices 0 and 1 hold 0x0101 values; every other entry has the 0x7f04 prefix. Long
     * consecutive runs, such as the thirteen values 0x7f040005 to 0x7f040011, mean that one
     * inserted value shifts dozens of later positions, so insert only where ascending order puts
     * the value.
     */
    public static final int[] attrIdsLowerS =
            { 0x01010057, 0x010100ae, 0x7f040005, 0x7f040006, 0x7f040007,
                    0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c,
                    0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040010, 0x7f040011,
                    0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017,
                    0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c,
                    0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021,
                    0x7f040022, 0x7f040023, 0x7f040024, 0x7f040025, 0x7f040029,
                    0x7f04002b, 0x7f04002c, 0x7f04002d, 0x7f04002e, 0x7f04004f,
                    0x7f040087, 0x7f0400a3, 0x7f0400a4, 0x7f0400a5, 0x7f0400a6,
                    0x7f0400a7, 0x7f0400b0, 0x7f0400b1, 0x7f0400d1, 0x7f0400dc,
                    0x7f040121, 0x7f040122, 0x7f040123, 0x7f040125, 0x7f040126,
                    0x7f040127, 0x7f040128, 0x7f04013b, 0x7f04013d, 0x7f040148,
                    0x7f040165, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401ab,
                    0x7f0401b1, 0x7f0401e5, 0x7f0401e6, 0x7f0401ee, 0x7f0401ef,
                    0x7f0401f0, 0x7f040295, 0x7f0402a7, 0x7f040344, 0x7f040345,
                    0x7f040346, 0x7f040347, 0x7f04034a, 0x7f04034b, 0x7f04034c,
                    0x7f04034d, 0x7f04034e, 0x7f04034f, 0x7f040350, 0x7f040351,
                    0x7f040352, 0x7f040431, 0x7f040432, 0x7f040433, 0x7f040460,
                    0x7f040462, 0x7f040475, 0x7f040478, 0x7f040479, 0x7f04047a,
                    0x7f0404ad, 0x7f0404ae, 0x7f0404b0, 0x7f0404b1, 0x7f040518,
                    0x7f040519, 0x7f04056d, 0x7f0405a8, 0x7f0405aa, 0x7f0405ab,
                    0x7f0405ac, 0x7f0405ae, 0x7f0405af, 0x7f0405b0, 0x7f0405b1,
                    0x7f0405bd, 0x7f0405be, 0x7f04060b, 0x7f04060c, 0x7f04060e,
                    0x7f04060f, 0x7f040634, 0x7f040655, 0x7f040656, 0x7f040657,
                    0x7f040658, 0x7f040659, 0x7f04065a, 0x7f04065b, 0x7f04065c,
                    0x7f04065d, 0x7f04065e };
    /**
     * Thirteen consecutive values: 0x49 − 0x3d = 12, plus one for the inclusive start, gives 13,
     * so entry i equals 0x7f04003d + i.
     */
    public static final int[] attrIdsLowerT =
            { 0x7f04003d, 0x7f04003e, 0x7f04003f, 0x7f040040, 0x7f040041,
                    0x7f040042, 0x7f040043, 0x7f040044, 0x7f040045, 0x7f040046,
                    0x7f040047, 0x7f040048, 0x7f040049 };
    /**
     * Starts a chain of consecutive values, 0x7f0404cf through 0x7f0404ea, that is split in order
     * across this array, attrIdsUpperE, attrIdsUpperO, attrIdsLowerM2, attrIdsLowerL0,
     * attrIdsLowerN0, attrIdsUpperP1, attrIdsLowerC2, attrIdsLowerY2 and attrIdsUpperS2.
     */
    public static final int[] attrIdsLowerU =
            { 0x7f0404cf, 0x7f0404d0, 0x7f0404d1 };
    /**
     * 0x7f0403a3 at index 1 also appears near the end of attrIdsUpperV0.
     */
    public static final int[] attrIdsLowerV =
            { 0x7f04004c, 0x7f0403a3 };
    /**
     * Twelve entries, including the run 0x7f040067 to 0x7f040069 at indices 3 to 5. 0x7f040066 is
     * skipped, so the values from 0x7f040064 to 0x7f040069 are not contiguous here.
     */
    public static final int[] attrIdsLowerW =
            { 0x7f040058, 0x7f040064, 0x7f040065, 0x7f040067, 0x7f040068,
                    0x7f040069, 0x7f040297, 0x7f040298, 0x7f0403a2, 0x7f04041e,
                    0x7f040632, 0x7f040633 };
    /**
     * 0x7f040065 is also index 2 of attrIdsLowerW, while 0x7f040064, which lies between the two
     * entries, is absent from this array.
     */
    public static final int[] attrIdsLowerX =
            { 0x7f040063, 0x7f040065 };
    /**
     * 0x7f040085 at index 3 recurs in attrIdsLowerW0 and attrIdsLowerK2, and 0x7f04016d at index 4
     * recurs in attrIdsLowerG1.
     */
    public static final int[] attrIdsLowerY =
            { 0x7f04007d, 0x7f04007e, 0x7f040082, 0x7f040085, 0x7f04016d,
                    0x7f040247, 0x7f0402ef, 0x7f0402f0, 0x7f04036f, 0x7f04048d,
                    0x7f0404ed, 0x7f040521 };
    /**
     * Nine entries with a single 0x0101 value at index 0; index 8, holding 0x7f04061f, is the last
     * valid position.
     */
    public static final int[] attrIdsLowerZ =
            { 0x01010139, 0x7f04028c, 0x7f0402b0, 0x7f0403d9, 0x7f0404ee,
                    0x7f0404f0, 0x7f040617, 0x7f04061a, 0x7f04061f };
    public static final int[] attrIdsUpperA =
            { 0x7f040081, 0x7f0401a3, 0x7f040370 };
    /**
     * Seventeen entries. The seven consecutive values 0x7f040224 to 0x7f04022a occupy indices 3 to
     * 9. The trio 0x7f04042a, 0x7f04042c, 0x7f04042d near the end also recurs in attrIdsUpperD and
     * attrIdsUpperK0.
     */
    public static final int[] attrIdsUpperB =
            { 0x7f04002a, 0x7f040061, 0x7f0401f1, 0x7f040224, 0x7f040225,
                    0x7f040226, 0x7f040227, 0x7f040228, 0x7f040229, 0x7f04022a,
                    0x7f040290, 0x7f0403ac, 0x7f040417, 0x7f04042a, 0x7f04042c,
                    0x7f04042d, 0x7f040484 };
    /**
     * 0x01010140 comes first because every 0x0101 value is smaller than the 0x7f04 values that
     * follow it.
     */
    public static final int[] attrIdsUpperC =
            { 0x01010140, 0x7f04014c, 0x7f0402cf };
    /**
     * 24 entries. Indices 14 to 20 hold exactly the seven values of attrIdsUpperK0, in the same
     * order, and indices 21 and 22 hold the pair that makes up attrIdsLowerP1. Mapping positions
     * between these arrays needs the offset: index 0 of attrIdsUpperK0 corresponds to index 14
     * here.
     */
    public static final int[] attrIdsUpperD =
            { 0x0101011f, 0x01010120, 0x01010440, 0x7f040061, 0x7f040070,
                    0x7f040071, 0x7f040072, 0x7f040073, 0x7f040074, 0x7f040076,
                    0x7f040077, 0x7f040078, 0x7f040079, 0x7f040280, 0x7f04036c,
                    0x7f04036d, 0x7f04036e, 0x7f04042a, 0x7f04042c, 0x7f04042d,
                    0x7f040430, 0x7f0404c2, 0x7f0404ca, 0x7f0404ec };
    /**
     * Four consecutive values, continuing directly from 0x7f0404d1, the last entry of
     * attrIdsLowerU.
     */
    public static final int[] attrIdsUpperE =
            { 0x7f0404d2, 0x7f0404d3, 0x7f0404d4, 0x7f0404d5 };
    public static final int[] attrIdsUpperF =
            { 0x7f04002f };
    public static final int[] attrIdsUpperG =
            { 0x7f040474, 0x7f0404eb };
    /**
     * Opens with 0x0101013f and 0x01010140. The 0x7f0400b4 to 0x7f0400be entries skip 0x7f0400b6,
     * 0x7f0400b7, 0x7f0400b9, 0x7f0400bc and 0x7f0400bd; those values appear in attrIdsUpperT,
     * attrIdsUpperU and attrIdsLowerK1.
     */
    public static final int[] attrIdsUpperH =
            { 0x0101013f, 0x01010140, 0x7f0400b4, 0x7f0400b5, 0x7f0400b8,
                    0x7f0400ba, 0x7f0400bb, 0x7f0400be, 0x7f04015c, 0x7f04015d,
                    0x7f04015f, 0x7f040160, 0x7f040162 };
    /**
     * Ten consecutive values, so entry i equals 0x7f0400c0 + i for i from 0 to 9.
     */
    public static final int[] attrIdsUpperI =
            { 0x7f0400c0, 0x7f0400c1, 0x7f0400c2, 0x7f0400c3, 0x7f0400c4,
                    0x7f0400c5, 0x7f0400c6, 0x7f0400c7, 0x7f0400c8, 0x7f0400c9 };
    /**
     * 0x01010108 is at index 0, followed by the consecutive run 0x7f0400ce to 0x7f0400d0.
     */
    public static final int[] attrIdsUpperJ =
            { 0x01010108, 0x7f0400ce, 0x7f0400cf, 0x7f0400d0 };
    /**
     * 42 entries: seven 0x0101 values at indices 0 to 6, then 35 0x7f04 values. Near the end,
     * 0x7f0404c2 and 0x7f0404ca appear as the same adjacent pair that forms attrIdsLowerP1.
     */
    public static final int[] attrIdsUpperK =
            { 0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f,
                    0x0101014f, 0x010101e5, 0x7f0400d4, 0x7f0400d5, 0x7f0400d9,
                    0x7f0400da, 0x7f0400dd, 0x7f0400de, 0x7f0400df, 0x7f0400e1,
                    0x7f0400e2, 0x7f0400e3, 0x7f0400e4, 0x7f0400e5, 0x7f0400e6,
                    0x7f0400e7, 0x7f0400ec, 0x7f0400ed, 0x7f0400ee, 0x7f0400f0,
                    0x7f04010d, 0x7f04010e, 0x7f04010f, 0x7f040110, 0x7f040111,
                    0x7f040112, 0x7f040113, 0x7f040202, 0x7f04028d, 0x7f04029b,
                    0x7f04029f, 0x7f040488, 0x7f0404c2, 0x7f0404ca, 0x7f0404f2,
                    0x7f0405bf, 0x7f0405d2 };
    /**
     * 0x7f0404be and 0x7f0404ff at indices 4 and 6 are also the last two entries of
     * attrIdsLowerH1.
     */
    public static final int[] attrIdsUpperL =
            { 0x7f0400d3, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea, 0x7f0404be,
                    0x7f0404fe, 0x7f0404ff };
    public static final int[] attrIdsUpperM =
            { 0x7f040102, 0x7f040103, 0x7f040104, 0x7f040105, 0x7f040106 };
    /**
     * Eight consecutive values: 0xfb − 0xf4 = 7, plus one, gives the length of 8.
     */
    public static final int[] attrIdsUpperN =
            { 0x7f0400f4, 0x7f0400f5, 0x7f0400f6, 0x7f0400f7, 0x7f0400f8,
                    0x7f0400f9, 0x7f0400fa, 0x7f0400fb };
    /**
     * Picks up where attrIdsUpperE ends, at 0x7f0404d5.
     */
    public static final int[] attrIdsUpperO =
            { 0x7f0404d6, 0x7f0404d7 };
    /**
     * Sixteen consecutive values: 0x188 − 0x179 = 15, plus one, gives 16, and entry i equals
     * 0x7f040179 + i.
     */
    public static final int[] attrIdsUpperP =
            { 0x7f040179, 0x7f04017a, 0x7f04017b, 0x7f04017c, 0x7f04017d,
                    0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f040181, 0x7f040182,
                    0x7f040183, 0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187,
                    0x7f040188 };
    /**
     * Skips 0x7f0402b2, which appears in attrIdsUpperY0, and skips 0x7f0402b4 and 0x7f0402b5,
     * which appear in attrIdsLowerD2.
     */
    public static final int[] attrIdsUpperQ =
            { 0x7f0402b1, 0x7f0402b3, 0x7f0402b6 };
    /**
     * The values between these two entries, 0x7f04010a and 0x7f04010b, belong instead to
     * attrIdsUpperS and attrIdsLowerT1.
     */
    public static final int[] attrIdsUpperR =
            { 0x7f040109, 0x7f04010c };
    public static final int[] attrIdsUpperS =
            { 0x7f04010a, 0x7f04038d, 0x7f0404bf };
    public static final int[] attrIdsUpperT =
            { 0x7f0400b6, 0x7f0400bc };
    public static final int[] attrIdsUpperU =
            { 0x7f0400b7, 0x7f0400bd, 0x7f0402ba };
    /**
     * 24 entries. The eight consecutive values 0x7f040214 to 0x7f04021b fill indices 4 to 11.
     * 0x7f0405f9 at index 18 is also the second-to-last entry of attrIdsLowerA.
     */
    public static final int[] attrIdsUpperV =
            { 0x7f040118, 0x7f040119, 0x7f04011a, 0x7f040163, 0x7f040214,
                    0x7f040215, 0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219,
                    0x7f04021a, 0x7f04021b, 0x7f040223, 0x7f040278, 0x7f0403a5,
                    0x7f0404a7, 0x7f0404a9, 0x7f04053f, 0x7f0405f9, 0x7f0405fb,
                    0x7f0405fd, 0x7f040604, 0x7f040607, 0x7f04060a };
    public static final int[] attrIdsUpperW =
            { 0x7f0402fa, 0x7f0402fb };
    /**
     * 0x010101a5 at index 0 also opens attrIdsUpperH0 and is the only entry of attrIdsLowerB2.
     */
    public static final int[] attrIdsUpperX =
            { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040030, 0x7f0402eb };
    /**
     * 0x01010107, 0x7f0400a8 and 0x7f0400b2 also occur in attrIdsLowerL1, but that array has extra
     * values between them, so positions do not line up.
     */
    public static final int[] attrIdsUpperY =
            { 0x01010107, 0x7f0400a8, 0x7f0400b2, 0x7f0400b3 };
    /**
     * 124 entries. Large stretches match attrIdsLowerA0, attrIdsLowerD0, attrIdsLowerE0 and
     * attrIdsUpperV0, but each of those arrays drops or adds different values. Inside the
     * 0x7f040258 to 0x7f04026a run, 0x7f040265 is absent. Inside the 0x7f04031f to 0x7f040333 run,
     * 0x7f04032a is absent; attrIdsLowerG0 is where that value appears. Because these lists
     * diverge by single entries, compare them value by value when copying between them.
     */
    public static final int[] attrIdsUpperZ =
            { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5,
                    0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f,
                    0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320,
                    0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
                    0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6,
                    0x010103fa, 0x01010440, 0x7f040033, 0x7f040036, 0x7f04006b,
                    0x7f04006c, 0x7f04006d, 0x7f0400cc, 0x7f040151, 0x7f040152,
                    0x7f0401d3, 0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b,
                    0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260,
                    0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040266,
                    0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a, 0x7f040283,
                    0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040300,
                    0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305,
                    0x7f040306, 0x7f040307, 0x7f040308, 0x7f040309, 0x7f04030a,
                    0x7f04030b, 0x7f04030c, 0x7f04030d, 0x7f04030e, 0x7f04030f,
                    0x7f040310, 0x7f040311, 0x7f040312, 0x7f040313, 0x7f040314,
                    0x7f040315, 0x7f040316, 0x7f040317, 0x7f040318, 0x7f040319,
                    0x7f04031a, 0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e,
                    0x7f04031f, 0x7f040320, 0x7f040321, 0x7f040322, 0x7f040323,
                    0x7f040324, 0x7f040325, 0x7f040326, 0x7f040327, 0x7f040328,
                    0x7f040329, 0x7f04032b, 0x7f04032c, 0x7f04032d, 0x7f04032e,
                    0x7f04032f, 0x7f040330, 0x7f040331, 0x7f040332, 0x7f040333,
                    0x7f040336, 0x7f04033b, 0x7f04040b, 0x7f04040c, 0x7f04043a,
                    0x7f040459, 0x7f04045e, 0x7f04046f, 0x7f040470, 0x7f040471,
                    0x7f040622, 0x7f040624, 0x7f040626, 0x7f040639 };
    /**
     * 115 entries; the 25 0x0101 values fill indices 0 to 24, ending with 0x0101053b and
     * 0x0101053c, and the 0x7f04 block starts at index 25. Compared with attrIdsUpperZ, it adds
     * 0x010100d5 to 0x010100d9, the run 0x7f0400fd to 0x7f040101, and 0x7f040337.
     */
    public static final int[] attrIdsLowerA0 =
            { 0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8,
                    0x010100d9, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f6,
                    0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f,
                    0x01010120, 0x0101013f, 0x01010140, 0x010103b3, 0x010103b4,
                    0x010103b5, 0x010103b6, 0x01010440, 0x0101053b, 0x0101053c,
                    0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f0400cc, 0x7f0400fd,
                    0x7f0400fe, 0x7f0400ff, 0x7f040100, 0x7f040101, 0x7f04014e,
                    0x7f040151, 0x7f040152, 0x7f040258, 0x7f040259, 0x7f04025a,
                    0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f04025f,
                    0x7f040260, 0x7f040261, 0x7f040262, 0x7f040263, 0x7f040264,
                    0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a,
                    0x7f040283, 0x7f0402f4, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe,
                    0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303,
                    0x7f040304, 0x7f040305, 0x7f040306, 0x7f040307, 0x7f040308,
                    0x7f040309, 0x7f04030a, 0x7f04030b, 0x7f04030c, 0x7f04030d,
                    0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312,
                    0x7f040313, 0x7f040314, 0x7f040315, 0x7f040316, 0x7f040317,
                    0x7f040318, 0x7f040319, 0x7f04031a, 0x7f04031b, 0x7f04031c,
                    0x7f04031d, 0x7f04031e, 0x7f04031f, 0x7f040320, 0x7f040321,
                    0x7f040322, 0x7f040323, 0x7f040324, 0x7f040325, 0x7f040326,
                    0x7f040327, 0x7f040328, 0x7f040329, 0x7f04032b, 0x7f04032c,
                    0x7f04032d, 0x7f04032e, 0x7f04032f, 0x7f040330, 0x7f040331,
                    0x7f040332, 0x7f040333, 0x7f040336, 0x7f040337, 0x7f04033b };
    /**
     * Four consecutive values, 0x7f04047b to 0x7f04047e.
     */
    public static final int[] attrIdsLowerB0 =
            { 0x7f04047b, 0x7f04047c, 0x7f04047d, 0x7f04047e };
    public static final int[] attrIdsLowerC0 =
            { 0x7f040154, 0x7f04045d };
    /**
     * 108 entries, identical to attrIdsUpperZ through index 33. At index 34 this array holds
     * 0x7f0401d3 where attrIdsUpperZ holds 0x7f040152, and later positions diverge further: this
     * array omits values such as 0x7f0402ff to 0x7f040301 and adds 0x7f04040d.
     */
    public static final int[] attrIdsLowerD0 =
            { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5,
                    0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f,
                    0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320,
                    0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
                    0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6,
                    0x010103fa, 0x01010440, 0x7f040033, 0x7f040036, 0x7f04006b,
                    0x7f04006c, 0x7f04006d, 0x7f0400cc, 0x7f040151, 0x7f0401d3,
                    0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b, 0x7f04025c,
                    0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f040261,
                    0x7f040262, 0x7f040263, 0x7f040264, 0x7f040266, 0x7f040267,
                    0x7f040268, 0x7f040269, 0x7f04026a, 0x7f040283, 0x7f0402fc,
                    0x7f0402fd, 0x7f0402fe, 0x7f040302, 0x7f040306, 0x7f040307,
                    0x7f040308, 0x7f04030b, 0x7f04030c, 0x7f04030d, 0x7f04030e,
                    0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040313,
                    0x7f040314, 0x7f040315, 0x7f040316, 0x7f040319, 0x7f04031e,
                    0x7f04031f, 0x7f040322, 0x7f040323, 0x7f040324, 0x7f040325,
                    0x7f040326, 0x7f040327, 0x7f040328, 0x7f040329, 0x7f04032b,
                    0x7f04032c, 0x7f04032d, 0x7f04032e, 0x7f04032f, 0x7f040330,
                    0x7f040331, 0x7f040332, 0x7f040333, 0x7f040336, 0x7f04033b,
                    0x7f04040b, 0x7f04040c, 0x7f04040d, 0x7f04043a, 0x7f040459,
                    0x7f04045e, 0x7f04046f, 0x7f040470, 0x7f040471, 0x7f040622,
                    0x7f040624, 0x7f040626, 0x7f040639 };
    /**
     * 122 entries. Indices 13 and 14 hold 0x010101b5 and 0x010101b6, which attrIdsUpperZ lacks, so
     * later shared 0x0101 values sit two positions further on: 0x0101031f is index 13 there and
     * index 15 here. This array also skips 0x7f04030e and 0x7f040325, both of which attrIdsUpperZ
     * holds.
     */
    public static final int[] attrIdsLowerE0 =
            { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5,
                    0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f,
                    0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6,
                    0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
                    0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
                    0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040033,
                    0x7f040036, 0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f0400cc,
                    0x7f04014d, 0x7f040151, 0x7f040152, 0x7f0401a2, 0x7f0401d3,
                    0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b, 0x7f04025c,
                    0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f040261,
                    0x7f040262, 0x7f040263, 0x7f040264, 0x7f040266, 0x7f040267,
                    0x7f040268, 0x7f040269, 0x7f04026a, 0x7f040283, 0x7f0402fc,
                    0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040301,
                    0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040306,
                    0x7f040307, 0x7f040308, 0x7f040309, 0x7f04030a, 0x7f04030b,
                    0x7f04030c, 0x7f04030d, 0x7f04030f, 0x7f040310, 0x7f040311,
                    0x7f040312, 0x7f040313, 0x7f040314, 0x7f040315, 0x7f040316,
                    0x7f040317, 0x7f040318, 0x7f040319, 0x7f04031a, 0x7f04031b,
                    0x7f04031c, 0x7f04031d, 0x7f04031e, 0x7f04031f, 0x7f040320,
                    0x7f040321, 0x7f040322, 0x7f040323, 0x7f040324, 0x7f040326,
                    0x7f040327, 0x7f040328, 0x7f040329, 0x7f04032b, 0x7f04032c,
                    0x7f04032d, 0x7f04032e, 0x7f04032f, 0x7f040330, 0x7f040331,
                    0x7f040332, 0x7f040333, 0x7f040336, 0x7f04033b, 0x7f04040b,
                    0x7f04040c, 0x7f04043a, 0x7f040459, 0x7f04045e, 0x7f040471,
                    0x7f040624, 0x7f040626 };
    public static final int[] attrIdsLowerF0 =
            { 0x7f0402ea, 0x7f04053d };
    /**
     * 0x010100b3 comes first, followed by 0x7f0402f7 to 0x7f0402f9, 0x7f04032a, 0x7f040334 and
     * 0x7f040335; each of these 0x7f04 values is absent from both attrIdsUpperZ and
     * attrIdsLowerA0.
     */
    public static final int[] attrIdsLowerG0 =
            { 0x010100b3, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f04032a,
                    0x7f040334, 0x7f040335 };
    /**
     * The first two values, 0x01010034 and 0x01010095, match the first two of attrIdsUpperK.
     */
    public static final int[] attrIdsLowerH0 =
            { 0x01010034, 0x01010095, 0x7f040525 };
    /**
     * 40 entries in three blocks. The first covers 0x7f0402bb to 0x7f0402ca with 0x7f0402bd to
     * 0x7f0402c1 missing. The second covers 0x7f04054f to 0x7f04055f plus 0x7f040562 and
     * 0x7f040563. The third is the ten consecutive values 0x7f0405ec to 0x7f0405f5 at indices 30
     * to 39.
     */
    public static final int[] attrIdsLowerI0 =
            { 0x7f0402bb, 0x7f0402bc, 0x7f0402c2, 0x7f0402c3, 0x7f0402c4,
                    0x7f0402c5, 0x7f0402c6, 0x7f0402c7, 0x7f0402c8, 0x7f0402c9,
                    0x7f0402ca, 0x7f04054f, 0x7f040550, 0x7f040551, 0x7f040552,
                    0x7f040553, 0x7f040554, 0x7f040555, 0x7f040556, 0x7f040557,
                    0x7f040558, 0x7f040559, 0x7f04055a, 0x7f04055b, 0x7f04055c,
                    0x7f04055d, 0x7f04055e, 0x7f04055f, 0x7f040562, 0x7f040563,
                    0x7f0405ec, 0x7f0405ed, 0x7f0405ee, 0x7f0405ef, 0x7f0405f0,
                    0x7f0405f1, 0x7f0405f2, 0x7f0405f3, 0x7f0405f4, 0x7f0405f5 };
    /**
     * The run 0x7f04018c to 0x7f040195 skips 0x7f040192, which is index 9 of attrIdsLowerA
     * instead.
     */
    public static final int[] attrIdsLowerJ0 =
            { 0x7f04004d, 0x7f04018c, 0x7f04018d, 0x7f04018e, 0x7f04018f,
                    0x7f040190, 0x7f040191, 0x7f040193, 0x7f040194, 0x7f040195,
                    0x7f0403d7 };
    public static final int[] attrIdsLowerK0 =
            { 0x7f040246, 0x7f0403a6, 0x7f04062c };
    /**
     * Follows 0x7f0404d8, the single entry of attrIdsLowerM2.
     */
    public static final int[] attrIdsLowerL0 =
            { 0x7f0404d9, 0x7f0404da, 0x7f0404db, 0x7f0404dc };
    public static final int[] attrIdsLowerM0 =
            { 0x7f0401e8, 0x7f0401e9, 0x7f0401ea, 0x7f0401eb, 0x7f0401ec };
    /**
     * Continues the consecutive sequence directly after attrIdsLowerL0.
     */
    public static final int[] attrIdsLowerN0 =
            { 0x7f0404dd, 0x7f0404de, 0x7f0404df };
    public static final int[] attrIdsLowerO0 =
            { 0x7f0401b3, 0x7f0401b4 };
    /**
     * Eighteen consecutive values: 0x1c7 − 0x1b6 = 17, plus one, gives 18, so entry i equals
     * 0x7f0401b6 + i.
     */
    public static final int[] attrIdsLowerP0 =
            { 0x7f0401b6, 0x7f0401b7, 0x7f0401b8, 0x7f0401b9, 0x7f0401ba,
                    0x7f0401bb, 0x7f0401bc, 0x7f0401bd, 0x7f0401be, 0x7f0401bf,
                    0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3, 0x7f0401c4,
                    0x7f0401c5, 0x7f0401c6, 0x7f0401c7 };
    /**
     * The first four values, 0x7f0401c8 to 0x7f0401cb, also open attrIdsLowerA3. Index 4 here is
     * 0x7f0401ce, while attrIdsLowerA3 continues with 0x7f0401cc.
     */
    public static final int[] attrIdsLowerQ0 =
            { 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401ce,
                    0x7f04046e, 0x7f0404b8 };
    /**
     * 0x7f04004a and 0x7f04004b follow directly after 0x7f040049, the last value of attrIdsLowerT.
     */
    public static final int[] attrIdsLowerR0 =
            { 0x7f04004a, 0x7f04004b, 0x7f04006a, 0x7f040120, 0x7f0401dc,
                    0x7f04027f, 0x7f040517, 0x7f0405d9 };
    /**
     * One entry, 0x7f0401f1, a value also found in attrIdsLowerA, attrIdsLowerK, attrIdsUpperB and
     * many later arrays.
     */
    public static final int[] attrIdsLowerS0 =
            { 0x7f0401f1 };
    /**
     * Includes the consecutive run 0x7f04020e to 0x7f040210 at indices 1 to 3.
     */
    public static final int[] attrIdsLowerT0 =
            { 0x7f040093, 0x7f04020e, 0x7f04020f, 0x7f040210, 0x7f04036a,
                    0x7f0404a5, 0x7f0404c0 };
    /**
     * 0x7f04021c and 0x7f04021d at indices 2 and 3 continue the run that ends at 0x7f04021b in
     * attrIdsUpperV.
     */
    public static final int[] attrIdsLowerU0 =
            { 0x7f040117, 0x7f0401f1, 0x7f04021c, 0x7f04021d, 0x7f04028d,
                    0x7f0404f2, 0x7f0404f6 };
    /**
     * Its first entry, 0x7f04006e, is the sole entry of attrIdsLowerX0, so that array equals the
     * one-element prefix of this one.
     */
    public static final int[] attrIdsLowerV0 =
            { 0x7f04006e, 0x7f04006f };
    /**
     * 37 entries. The run 0x7f04022b to 0x7f040240 fills indices 6 to 27: 0x240 − 0x22b = 21, plus
     * one, gives 22 values. The run continues directly from 0x7f04022a, the end of the run in
     * attrIdsUpperB.
     */
    public static final int[] attrIdsLowerW0 =
            { 0x0101000e, 0x7f040061, 0x7f040062, 0x7f040085, 0x7f0401f1,
                    0x7f040202, 0x7f04022b, 0x7f04022c, 0x7f04022d, 0x7f04022e,
                    0x7f04022f, 0x7f040230, 0x7f040231, 0x7f040232, 0x7f040233,
                    0x7f040234, 0x7f040235, 0x7f040236, 0x7f040237, 0x7f040238,
                    0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d,
                    0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f04028d, 0x7f040299,
                    0x7f0403a4, 0x7f040469, 0x7f040488, 0x7f0404c2, 0x7f0404ca,
                    0x7f0404f2, 0x7f04062e };
    public static final int[] attrIdsLowerX0 =
            { 0x7f04006e };
    /**
     * 39 consecutive values: 0x3d4 − 0x3ae = 38, plus one, gives 39. Entry i equals 0x7f0403ae +
     * i, and the last valid index is 38.
     */
    public static final int[] attrIdsLowerY0 =
            { 0x7f0403ae, 0x7f0403af, 0x7f0403b0, 0x7f0403b1, 0x7f0403b2,
                    0x7f0403b3, 0x7f0403b4, 0x7f0403b5, 0x7f0403b6, 0x7f0403b7,
                    0x7f0403b8, 0x7f0403b9, 0x7f0403ba, 0x7f0403bb, 0x7f0403bc,
                    0x7f0403bd, 0x7f0403be, 0x7f0403bf, 0x7f0403c0, 0x7f0403c1,
                    0x7f0403c2, 0x7f0403c3, 0x7f0403c4, 0x7f0403c5, 0x7f0403c6,
                    0x7f0403c7, 0x7f0403c8, 0x7f0403c9, 0x7f0403ca, 0x7f0403cb,
                    0x7f0403cc, 0x7f0403cd, 0x7f0403ce, 0x7f0403cf, 0x7f0403d0,
                    0x7f0403d1, 0x7f0403d2, 0x7f0403d3, 0x7f0403d4 };
    public static final int[] attrIdsLowerZ0 =
            { 0x7f0402e0, 0x7f040341 };
    /**
     * Seven consecutive values, 0x7f04026e to 0x7f040274.
     */
    public static final int[] attrIdsUpperA0 =
            { 0x7f04026e, 0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272,
                    0x7f040273, 0x7f040274 };
    /**
     * Five 0x0101 values fill indices 0 to 4. 0x7f040275 to 0x7f040277 at indices 6 to 8 pick up
     * right after 0x7f040274, the end of attrIdsUpperA0.
     */
    public static final int[] attrIdsUpperB0 =
            { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570,
                    0x7f04026b, 0x7f040275, 0x7f040276, 0x7f040277, 0x7f04062b };
    public static final int[] attrIdsUpperC0 =
            { 0x01010109, 0x01010200, 0x7f04027b };
    /**
     * attrIdsUpperE0 holds the same values minus 0x010100d0, so 0x010100d1 is index 2 here but
     * index 1 there.
     */
    public static final int[] attrIdsUpperD0 =
            { 0x01010003, 0x010100d0, 0x010100d1 };
    public static final int[] attrIdsUpperE0 =
            { 0x01010003, 0x010100d1 };
    /**
     * Both values, 0x7f040488 and 0x7f0404b2, recur in attrIdsLowerJ2 and attrIdsLowerK2.
     */
    public static final int[] attrIdsUpperF0 =
            { 0x7f040488, 0x7f0404b2 };
    /**
     * Twelve 0x0101 values, including the consecutive runs 0x010101a1 to 0x010101a4 and 0x01010510
     * to 0x01010513.
     */
    public static final int[] attrIdsUpperG0 =
            { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3,
                    0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511,
                    0x01010512, 0x01010513 };
    /**
     * 0x01010514 at index 1 directly follows 0x01010513, the last entry of attrIdsUpperG0.
     */
    public static final int[] attrIdsUpperH0 =
            { 0x010101a5, 0x01010514 };
    public static final int[] attrIdsUpperI0 =
            { 0x7f040485 };
    /**
     * The four consecutive values 0x7f0402a8 to 0x7f0402ab sit at indices 5 to 8.
     */
    public static final int[] attrIdsUpperJ0 =
            { 0x7f040032, 0x7f04007c, 0x7f04009c, 0x7f040164, 0x7f040189,
                    0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f040428,
                    0x7f04048a, 0x7f04048b, 0x7f0404a2, 0x7f04063b };
    /**
     * Identical in value and order to indices 14 to 20 of attrIdsUpperD. It skips 0x7f04042b,
     * which appears in attrIdsUpperU2.
     */
    public static final int[] attrIdsUpperK0 =
            { 0x7f04036c, 0x7f04036d, 0x7f04036e, 0x7f04042a, 0x7f04042c,
                    0x7f04042d, 0x7f040430 };
    /**
     * Twelve 0x0101 values at indices 0 to 11, then seven 0x7f04 values. 0x7f04018b comes directly
     * after 0x01010440 here, as it does in attrIdsUpperM0 and attrIdsUpperR0.
     */
    public static final int[] attrIdsUpperL0 =
            { 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323,
                    0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328,
                    0x010103fa, 0x01010440, 0x7f04018b, 0x7f04027c, 0x7f04040b,
                    0x7f04040d, 0x7f040622, 0x7f040624, 0x7f040626 };
    /**
     * Matches attrIdsUpperR0 for indices 0 to 15. After that, this array runs 0x7f04063d to
     * 0x7f040641, while attrIdsUpperR0 runs 0x7f04063c to 0x7f040640, so shared values sit one
     * index apart: 0x7f04063d is index 16 here and index 17 there.
     */
    public static final int[] attrIdsUpperM0 =
            { 0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
                    0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440,
                    0x7f04018b, 0x7f04027c, 0x7f04040b, 0x7f04040d, 0x7f040624,
                    0x7f040626, 0x7f04063d, 0x7f04063e, 0x7f04063f, 0x7f040640,
                    0x7f040641 };
    /**
     * Empty, as are the two fields that follow: length 0, so only iterating or checking length is
     * meaningful.
     */
    public static final int[] attrIdsUpperN0 = {};
    public static final int[] attrIdsUpperO0 = {};
    public static final int[] attrIdsUpperP0 = {};
    /**
     * 0x7f04043c to 0x7f04043f at indices 6 to 9 form the only consecutive run.
     */
    public static final int[] attrIdsUpperQ0 =
            { 0x7f04018b, 0x7f0401d3, 0x7f04027c, 0x7f0402e8, 0x7f04040d,
                    0x7f04043a, 0x7f04043c, 0x7f04043d, 0x7f04043e, 0x7f04043f,
                    0x7f040500, 0x7f040624 };
    /**
     * Same length, 21, as attrIdsUpperM0, but with the tail shifted one value lower, so index 20
     * holds 0x7f040640 here and 0x7f040641 there.
     */
    public static final int[] attrIdsUpperR0 =
            { 0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325,
                    0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440,
                    0x7f04018b, 0x7f04027c, 0x7f04040b, 0x7f04040d, 0x7f040624,
                    0x7f040626, 0x7f04063c, 0x7f04063d, 0x7f04063e, 0x7f04063f,
                    0x7f040640 };
    /**
     * Contains three short runs: 0x7f04040d to 0x7f04040f, 0x7f040628 to 0x7f04062a, and
     * 0x7f040636 to 0x7f040638.
     */
    public static final int[] attrIdsUpperS0 =
            { 0x7f04027c, 0x7f04040d, 0x7f04040e, 0x7f04040f, 0x7f040420,
                    0x7f040422, 0x7f040423, 0x7f040628, 0x7f040629, 0x7f04062a,
                    0x7f040636, 0x7f040637, 0x7f040638 };
    public static final int[] attrIdsUpperT0 =
            { 0x01010194, 0x0101031e, 0x010103ea, 0x01010457 };
    /**
     * After the two values shared with attrIdsLowerI, the last four entries, 0x010101ad to
     * 0x010101b0, are consecutive.
     */
    public static final int[] attrIdsUpperU0 =
            { 0x010100d0, 0x01010199, 0x010101ad, 0x010101ae, 0x010101af, 0x010101b0 };
    /**
     * 76 entries. Most of its 0x7f04 block is shared with attrIdsUpperZ, but its 0x0101 block has
     * only nine values, so shared values sit at different indices: 0x7f04006b is index 9 here and
     * index 29 there. It ends with 0x7f0403a3, 0x7f0403a8, 0x7f0403d8 and 0x7f0403dc, which
     * attrIdsUpperZ lacks.
     */
    public static final int[] attrIdsUpperV0 =
            { 0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8,
                    0x010100f9, 0x010100fa, 0x010103b5, 0x010103b6, 0x7f04006b,
                    0x7f04006c, 0x7f04006d, 0x7f0400cc, 0x7f040151, 0x7f040152,
                    0x7f040283, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff,
                    0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304,
                    0x7f040305, 0x7f040306, 0x7f040307, 0x7f040308, 0x7f040309,
                    0x7f04030a, 0x7f04030b, 0x7f04030c, 0x7f04030d, 0x7f04030e,
                    0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040313,
                    0x7f040314, 0x7f040315, 0x7f040316, 0x7f040317, 0x7f040318,
                    0x7f040319, 0x7f04031a, 0x7f04031b, 0x7f04031c, 0x7f04031d,
                    0x7f04031f, 0x7f040320, 0x7f040321, 0x7f040322, 0x7f040323,
                    0x7f040324, 0x7f040325, 0x7f040326, 0x7f040327, 0x7f040328,
                    0x7f040329, 0x7f04032b, 0x7f04032c, 0x7f04032d, 0x7f04032e,
                    0x7f04032f, 0x7f040330, 0x7f040331, 0x7f040332, 0x7f040333,
                    0x7f040336, 0x7f04033b, 0x7f0403a3, 0x7f0403a8, 0x7f0403d8,
                    0x7f0403dc };
    /**
     * 0x7f0401a9 at index 5 also sits at index 11 of attrIdsLowerA.
     */
    public static final int[] attrIdsUpperW0 =
            { 0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128,
                    0x7f0401a9, 0x7f0401ae, 0x7f0403aa, 0x7f0404f1 };
    /**
     * Four 0x0101 values; the adjacent pair 0x010100f4 and 0x010100f5 also occurs in
     * attrIdsUpperZ.
     */
    public static final int[] attrIdsUpperX0 =
            { 0x010100b3, 0x010100f4, 0x010100f5, 0x01010181 };
    public static final int[] attrIdsUpperY0 =
            { 0x7f0402ae, 0x7f0402b2 };
    public static final int[] attrIdsUpperZ0 =
            { 0x010102ac, 0x010102ad };
    /**
     * The consecutive pair 0x7f0402a5 and 0x7f0402a6 follows 0x7f0402a4, an entry of
     * attrIdsUpperY2.
     */
    public static final int[] attrIdsLowerA1 =
            { 0x7f0400f1, 0x7f0402a5, 0x7f0402a6 };
    /**
     * Seventeen consecutive values: 0x369 − 0x359 = 16, plus one, gives 17.
     */
    public static final int[] attrIdsLowerB1 =
            { 0x7f040359, 0x7f04035a, 0x7f04035b, 0x7f04035c, 0x7f04035d,
                    0x7f04035e, 0x7f04035f, 0x7f040360, 0x7f040361, 0x7f040362,
                    0x7f040363, 0x7f040364, 0x7f040365, 0x7f040366, 0x7f040367,
                    0x7f040368, 0x7f040369 };
    public static final int[] attrIdsLowerC1 =
            { 0x7f040411, 0x7f040412 };
    public static final int[] attrIdsLowerD1 =
            { 0x7f04005a, 0x7f04005b, 0x7f04005c, 0x7f04005d };
    /**
     * Six consecutive values, starting right after 0x7f040370, the last entry of attrIdsUpperA.
     */
    public static final int[] attrIdsLowerE1 =
            { 0x7f040371, 0x7f040372, 0x7f040373, 0x7f040374, 0x7f040375,
                    0x7f040376 };
    /**
     * Two 0x0101 values are followed by the consecutive run 0x7f0404f9 to 0x7f0404fc.
     */
    public static final int[] attrIdsLowerF1 =
            { 0x01010220, 0x0101048c, 0x7f0404f9, 0x7f0404fa, 0x7f0404fb,
                    0x7f0404fc };
    /**
     * 22 entries. 0x010101b7 to 0x010101ba sit at indices 1 to 4 here and at indices 0 to 3 in
     * attrIdsLowerJ1.
     */
    public static final int[] attrIdsLowerG1 =
            { 0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
                    0x010101e5, 0x7f040061, 0x7f040062, 0x7f04016d, 0x7f0401f1,
                    0x7f04029a, 0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f0402a0,
                    0x7f0402a1, 0x7f040488, 0x7f0404c2, 0x7f0404ca, 0x7f040541,
                    0x7f040542, 0x7f040609 };
    /**
     * 0x0101000e comes first, followed by three 0x7f04 values; the last two are shared with
     * attrIdsUpperL.
     */
    public static final int[] attrIdsLowerH1 =
            { 0x0101000e, 0x7f0400d2, 0x7f0404be, 0x7f0404ff };
    /**
     * Ends with the consecutive run 0x7f040663 to 0x7f040665, the highest 0x7f04 values in the
     * class.
     */
    public static final int[] attrIdsLowerI1 =
            { 0x0101020d, 0x7f040197, 0x7f040198, 0x7f040199, 0x7f04019a,
                    0x7f04041d, 0x7f040477, 0x7f040663, 0x7f040664, 0x7f040665 };
    public static final int[] attrIdsLowerJ1 =
            { 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f0402cd,
                    0x7f0402d9, 0x7f0402da, 0x7f0402e1, 0x7f0402e2, 0x7f0402e6 };
    /**
     * The run 0x7f0400d6 to 0x7f0400d9 fills indices 3 to 6, between 0x7f0400d4 at index 2 and
     * 0x7f040488 at index 7.
     */
    public static final int[] attrIdsLowerK1 =
            { 0x010101e5, 0x7f0400b9, 0x7f0400d4, 0x7f0400d6, 0x7f0400d7,
                    0x7f0400d8, 0x7f0400d9, 0x7f040488, 0x7f0404c2, 0x7f0404ca,
                    0x7f040531, 0x7f040541, 0x7f040542 };
    /**
     * 0x7f040630 at index 10 is also the only entry of attrIdsUpperF2.
     */
    public static final int[] attrIdsLowerL1 =
            { 0x01010107, 0x7f0400a8, 0x7f0400aa, 0x7f0400ac, 0x7f0400ad,
                    0x7f0400b2, 0x7f0400cb, 0x7f0400db, 0x7f040204, 0x7f04020b,
                    0x7f040630 };
    /**
     * Both values lie in the gap inside attrIdsLowerL.
     */
    public static final int[] attrIdsLowerM1 =
            { 0x7f040532, 0x7f040533 };
    public static final int[] attrIdsLowerN1 =
            { 0x7f0401aa, 0x7f0401ac, 0x7f0401ad, 0x7f0401b0, 0x7f0402f2 };
    public static final int[] attrIdsLowerO1 =
            { 0x7f0400b2, 0x7f040630 };
    /**
     * The pair 0x7f0404c2 and 0x7f0404ca appears adjacent in many other arrays, among them
     * attrIdsUpperD, attrIdsUpperK, attrIdsLowerW0 and attrIdsUpperL2.
     */
    public static final int[] attrIdsLowerP1 =
            { 0x7f0404c2, 0x7f0404ca };
    /**
     * Two runs of three: 0x7f0405dc to 0x7f0405de and 0x7f04061b to 0x7f04061d.
     */
    public static final int[] attrIdsLowerQ1 =
            { 0x7f0405dc, 0x7f0405dd, 0x7f0405de, 0x7f04061b, 0x7f04061c,
                    0x7f04061d };
    /**
     * attrIdsLowerS1 differs only at index 0, where it holds 0x01010034 instead of 0x010104b6, so
     * indices 1 and 2 agree between the two arrays.
     */
    public static final int[] attrIdsLowerR1 =
            { 0x010104b6, 0x0101057f, 0x7f040340 };
    public static final int[] attrIdsLowerS1 =
            { 0x01010034, 0x0101057f, 0x7f040340 };
    /**
     * 0x7f04010b fills the slot between 0x7f04010a in attrIdsUpperS and 0x7f04010c in
     * attrIdsUpperR.
     */
    public static final int[] attrIdsLowerT1 =
            { 0x7f04010b, 0x7f0402e9 };
    public static final int[] attrIdsLowerU1 =
            { 0x7f040354, 0x7f040356, 0x7f040417, 0x7f04054b, 0x7f0405fa };
    public static final int[] attrIdsLowerV1 =
            { 0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0 };
    /**
     * 23 entries. It shares 0x0101000e, 0x010100d0, 0x01010194, 0x010101de and 0x010101df with
     * attrIdsLowerV1, but not 0x010101e0, and continues instead with 0x010101e1 to 0x010101e5.
     * Because it also has 0x01010002 at index 0 and 0x01010106 at index 3, each shared value sits
     * one or two positions later than in attrIdsLowerV1.
     */
    public static final int[] attrIdsLowerW1 =
            { 0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3,
                    0x010101e4, 0x010101e5, 0x0101026f, 0x7f040012, 0x7f040026, 0x7f040028, 0x7f040031, 0x7f040155, 0x7f0402a0, 0x7f0402a1,
                    0x7f04041f, 0x7f0404ef, 0x7f040611 };
    /**
     * 0x0101012c to 0x01010131 at indices 1 to 6 are six consecutive values.
     */
    public static final int[] attrIdsLowerX1 =
            { 0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f040468, 0x7f040544 };
    /**
     * Opens with the six consecutive values 0x7f04009d to 0x7f0400a2.
     */
    public static final int[] attrIdsLowerY1 =
            { 0x7f04009d, 0x7f04009e, 0x7f04009f, 0x7f0400a0, 0x7f0400a1, 0x7f0400a2, 0x7f0401f6, 0x7f0403d5, 0x7f0403d6 };
    /**
     * Six consecutive values, starting right after 0x7f0403dc, the last entry of attrIdsUpperV0.
     */
    public static final int[] attrIdsLowerZ1 =
            { 0x7f0403dd, 0x7f0403de, 0x7f0403df, 0x7f0403e0, 0x7f0403e1, 0x7f0403e2 };
    /**
     * Shares values such as 0x7f040033, 0x7f040036 and 0x7f04046f to 0x7f040471 with
     * attrIdsUpperZ, but also holds 0x7f04040a, which attrIdsUpperZ lacks.
     */
    public static final int[] attrIdsUpperA1 =
            { 0x7f040033, 0x7f040036, 0x7f0401d3, 0x7f04040a, 0x7f04040c, 0x7f04043a, 0x7f04046f, 0x7f040470, 0x7f040471, 0x7f040624 };
    public static final int[] attrIdsUpperB1 =
            { 0x7f040400, 0x7f040401, 0x7f040402, 0x7f040403, 0x7f040404, 0x7f040405, 0x7f040406, 0x7f040407 };
    /**
     * 0x7f040422 and 0x7f040423, which lie between these two entries, belong to attrIdsUpperS0.
     */
    public static final int[] attrIdsUpperC1 =
            { 0x7f040421, 0x7f040424 };
    /**
     * 25 entries: nine 0x0101 values, then sixteen 0x7f04 values made of short runs such as
     * 0x7f0405b7 to 0x7f0405bb and 0x7f0405d4 to 0x7f0405d7.
     */
    public static final int[] attrIdsUpperD1 =
            { 0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x010100af, 0x0101014f, 0x01010164, 0x010103ac, 0x01010535, 0x7f040083, 0x7f040084,
                    0x7f0404a3, 0x7f0405b7, 0x7f0405b8, 0x7f0405b9, 0x7f0405ba, 0x7f0405bb, 0x7f0405cb, 0x7f0405cc, 0x7f0405cd, 0x7f0405ce,
                    0x7f0405d4, 0x7f0405d5, 0x7f0405d6, 0x7f0405d7 };
    public static final int[] attrIdsUpperE1 =
            { 0x7f04003a, 0x7f04018a, 0x7f0402f4, 0x7f0403e3, 0x7f04040b, 0x7f0404f3 };
    public static final int[] attrIdsUpperF1 =
            { 0x7f04019b, 0x7f0402f5 };
    /**
     * These consecutive values follow 0x7f04058b, the end of attrIdsUpperH2, and 0x7f04058c, which
     * is held by attrIdsUpperM1.
     */
    public static final int[] attrIdsUpperG1 =
            { 0x7f04058d, 0x7f04058e, 0x7f04058f };
    public static final int[] attrIdsUpperH1 =
            { 0x7f04027a };
    public static final int[] attrIdsUpperI1 =
            { 0x01010155, 0x01010159, 0x010101a5, 0x7f04036b, 0x7f0404c2 };
    /**
     * Most entries lie between 0x7f0402cb and 0x7f0402ee. attrIdsUpperL1 covers the same range
     * with more values, so the two arrays do not share positions.
     */
    public static final int[] attrIdsUpperJ1 =
            { 0x7f040061, 0x7f0401f1, 0x7f0402cb, 0x7f0402cc, 0x7f0402d1,
                    0x7f0402d2, 0x7f0402d6, 0x7f0402d7, 0x7f0402d8, 0x7f0402e4,
                    0x7f0402e5, 0x7f0402e6, 0x7f0402ee, 0x7f0403ab };
    public static final int[] attrIdsUpperK1 =
            { 0x7f040286, 0x7f0402d4, 0x7f0403ad, 0x7f04042a, 0x7f040430 };
    /**
     * 35 entries: four 0x0101 values at indices 0 to 3, then 31 0x7f04 values, including the eight
     * consecutive values 0x7f0402d8 to 0x7f0402df and the run 0x7f040545 to 0x7f040548.
     */
    public static final int[] attrIdsUpperL1 =
            { 0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f, 0x7f04008b, 0x7f0401ac, 0x7f0401ad, 0x7f0401e3, 0x7f0401f1, 0x7f040286,
                    0x7f0402cc, 0x7f0402ce, 0x7f0402d0, 0x7f0402d1, 0x7f0402d2, 0x7f0402d3, 0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db,
                    0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0402e3, 0x7f0402e6, 0x7f0402e7, 0x7f0403ab, 0x7f0404c2, 0x7f0404ca,
                    0x7f040545, 0x7f040546, 0x7f040547, 0x7f040548, 0x7f040612 };
    public static final int[] attrIdsUpperM1 =
            { 0x7f040108, 0x7f04058c };
    /**
     * The five consecutive values 0x7f04051c to 0x7f040520 sit at indices 11 to 15, and 0x7f040613
     * to 0x7f040615 fill the last three positions.
     */
    public static final int[] attrIdsUpperN1 =
            { 0x7f04004e, 0x7f0401cf, 0x7f0401d0, 0x7f0401d1, 0x7f04033f, 0x7f04039f, 0x7f0403a7, 0x7f040410, 0x7f04041b, 0x7f040426, 0x7f040489,
                    0x7f04051c, 0x7f04051d, 0x7f04051e, 0x7f04051f, 0x7f040520, 0x7f040613, 0x7f040614, 0x7f040615 };
    /**
     * Starts with 0x7f040002 to 0x7f040004, which continue from 0x7f040000 and 0x7f040001 in
     * attrIdsUpperY2.
     */
    public static final int[] attrIdsUpperO1 =
            { 0x7f040002, 0x7f040003, 0x7f040004, 0x7f0400ca, 0x7f0400cd, 0x7f040203, 0x7f0405bc, 0x7f0405cf };
    public static final int[] attrIdsUpperP1 =
            { 0x7f0404e0 };
    public static final int[] attrIdsUpperQ1 =
            { 0x01010176, 0x010102c9, 0x7f040427 };
    public static final int[] attrIdsUpperR1 =
            { 0x7f04052d };
    public static final int[] attrIdsUpperS1 =
            { 0x7f0402ac, 0x7f0404a4 };
    public static final int[] attrIdsUpperT1 =
            { 0x7f04046d };
    /**
     * Each of the five values also appears in attrIdsUpperZ.
     */
    public static final int[] attrIdsUpperU1 =
            { 0x010100dc, 0x0101031f, 0x7f04031e, 0x7f04040b, 0x7f040639 };
    public static final int[] attrIdsUpperV1 =
            { 0x7f04038d };
    public static final int[] attrIdsUpperW1 =
            { 0x7f0403da, 0x7f040631 };
    /**
     * 0x7f04042f falls in the gap between 0x7f04042d and 0x7f040430 in attrIdsUpperK0.
     */
    public static final int[] attrIdsUpperX1 =
            { 0x7f040429, 0x7f04042f };
    /**
     * 0x7f040241 to 0x7f040245 at indices 3 to 7 continue from 0x7f040240, the end of the long run
     * in attrIdsLowerW0.
     */
    public static final int[] attrIdsUpperY1 =
            { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244, 0x7f040245, 0x7f0402f6, 0x7f040486,
                    0x7f040516, 0x7f040523 };
    public static final int[] attrIdsUpperZ1 =
            { 0x7f0404af, 0x7f0405fc };
    /**
     * 0x7f04052e comes first, followed by the consecutive run 0x7f040536 to 0x7f04053b.
     */
    public static final int[] attrIdsLowerA2 =
            { 0x7f04052e, 0x7f040536, 0x7f040537, 0x7f040538, 0x7f040539, 0x7f04053a, 0x7f04053b };
    public static final int[] attrIdsLowerB2 =
            { 0x010101a5 };
    /**
     * Six consecutive values that form one link of the chain described at attrIdsLowerU.
     */
    public static final int[] attrIdsLowerC2 =
            { 0x7f0404e1, 0x7f0404e2, 0x7f0404e3, 0x7f0404e4, 0x7f0404e5, 0x7f0404e6 };
    /**
     * Twelve consecutive values, 0x7f040496 to 0x7f0404a1, occupy indices 4 to 15: 0x4a1 − 0x496 =
     * 11, plus one, gives 12.
     */
    public static final int[] attrIdsLowerD2 =
            { 0x7f04007b, 0x7f040282, 0x7f0402b4, 0x7f0402b5, 0x7f040496, 0x7f040497, 0x7f040498, 0x7f040499, 0x7f04049a, 0x7f04049b, 0x7f04049c,
                    0x7f04049d, 0x7f04049e, 0x7f04049f, 0x7f0404a0, 0x7f0404a1, 0x7f0405bc, 0x7f0405d1 };
    public static final int[] attrIdsLowerE2 =
            { 0x7f0402b9 };
    /**
     * Eight consecutive values, starting right after 0x7f04048d in attrIdsLowerY.
     */
    public static final int[] attrIdsLowerF2 =
            { 0x7f04048e, 0x7f04048f, 0x7f040490, 0x7f040491, 0x7f040492, 0x7f040493, 0x7f040494, 0x7f040495 };
    /**
     * 0x7f040075 is the value that attrIdsUpperD skips inside its 0x7f040070 to 0x7f040079 run.
     */
    public static final int[] attrIdsLowerG2 =
            { 0x7f040075 };
    public static final int[] attrIdsLowerH2 =
            { 0x01010034, 0x0101014f, 0x01010150, 0x7f04019c, 0x7f04019e, 0x7f0401f1, 0x7f040279, 0x7f04028e, 0x7f040417, 0x7f040541,
                    0x7f040542, 0x7f0405f8 };
    /**
     * 27 entries: seven 0x0101 values at indices 0 to 6, then twenty 0x7f04 values; 0x7f0404aa to
     * 0x7f0404ac at indices 20 to 22 is the longest consecutive run.
     */
    public static final int[] attrIdsLowerI2 =
            { 0x01010034, 0x010100da, 0x0101011f, 0x0101014f, 0x01010150, 0x01010220, 0x01010264, 0x7f040034, 0x7f040035, 0x7f040050,
                    0x7f04010d, 0x7f04014b, 0x7f04019d, 0x7f040281, 0x7f040286, 0x7f04028e, 0x7f0402a2, 0x7f0402f3, 0x7f040472, 0x7f040473,
                    0x7f0404aa, 0x7f0404ab, 0x7f0404ac, 0x7f040549, 0x7f040564, 0x7f04062f, 0x7f04063a };
    /**
     * 0x7f0404b9 to 0x7f0404bb at indices 13 to 15 form a run of three.
     */
    public static final int[] attrIdsLowerJ2 =
            { 0x010100ab, 0x010100d4, 0x010103ac, 0x7f0401d4, 0x7f0401d7, 0x7f0401d8, 0x7f0401da, 0x7f0401de, 0x7f0401e1, 0x7f040343,
                    0x7f040488, 0x7f04048c, 0x7f0404b2, 0x7f0404b9, 0x7f0404ba, 0x7f0404bb, 0x7f040590, 0x7f0405bc, 0x7f0405d0, 0x7f0405d3 };
    /**
     * 0x7f0404b2 to 0x7f0404b7 fill indices 15 to 20; the next value, 0x7f0404b8, belongs to
     * attrIdsLowerQ0 instead.
     */
    public static final int[] attrIdsLowerK2 =
            { 0x010100d4, 0x010100e5, 0x7f04007e, 0x7f04007f, 0x7f040080, 0x7f040085, 0x7f0401a9, 0x7f0401ae, 0x7f0401af, 0x7f0401b2,
                    0x7f0401d2, 0x7f040463, 0x7f040476, 0x7f040487, 0x7f040488, 0x7f0404b2, 0x7f0404b3, 0x7f0404b4, 0x7f0404b5, 0x7f0404b6,
                    0x7f0404b7, 0x7f0404bc, 0x7f0404bd };
    /**
     * Covers 0x7f040168 to 0x7f04016c and 0x7f04016e to 0x7f040172, skipping 0x7f04016d, which
     * attrIdsLowerY and attrIdsLowerG1 hold.
     */
    public static final int[] attrIdsLowerL2 =
            { 0x7f040168, 0x7f040169, 0x7f04016a, 0x7f04016b, 0x7f04016c, 0x7f04016e, 0x7f04016f, 0x7f040170, 0x7f040171,
                    0x7f040172 };
    public static final int[] attrIdsLowerM2 =
            { 0x7f0404d8 };
    /**
     * The first seven values run 0x7f04015c to 0x7f040162 with no gap, while attrIdsUpperH holds
     * only five of those seven, lacking 0x7f04015e and 0x7f040161.
     */
    public static final int[] attrIdsLowerN2 =
            { 0x7f04015c, 0x7f04015d, 0x7f04015e, 0x7f04015f, 0x7f040160, 0x7f040161, 0x7f040162, 0x7f0404c2, 0x7f0404ca, 0x7f040541,
                    0x7f040542 };
    /**
     * Its first five values match the first five of attrIdsUpperD; at index 5 this array holds
     * 0x7f040167, where attrIdsUpperD continues with 0x7f040071.
     */
    public static final int[] attrIdsLowerO2 =
            { 0x0101011f, 0x01010120, 0x01010440, 0x7f040061, 0x7f040070, 0x7f040167, 0x7f0404c2, 0x7f0404ca };
    public static final int[] attrIdsLowerP2 =
            { 0x7f0400af, 0x7f040141, 0x7f0404a6 };
    /**
     * Two leading values are followed by 24 consecutive values, so index 2 + k holds 0x7f040441 +
     * k for k from 0 to 23.
     */
    public static final int[] attrIdsLowerQ2 =
            { 0x010103ac, 0x7f04026c, 0x7f040441, 0x7f040442, 0x7f040443, 0x7f040444, 0x7f040445, 0x7f040446, 0x7f040447, 0x7f040448, 0x7f040449,
                    0x7f04044a, 0x7f04044b, 0x7f04044c, 0x7f04044d, 0x7f04044e, 0x7f04044f, 0x7f040450, 0x7f040451, 0x7f040452, 0x7f040453, 0x7f040454,
                    0x7f040455, 0x7f040456, 0x7f040457, 0x7f040458 };
    public static final int[] attrIdsLowerR2 =
            { 0x7f0401a4, 0x7f04027e, 0x7f0402ad, 0x7f0402b8, 0x7f040357, 0x7f040414, 0x7f040439 };
    /**
     * Five 0x0101 values are followed by eighteen 0x7f04 values; of its run 0x7f040617 to
     * 0x7f040619, attrIdsLowerZ holds only 0x7f040617.
     */
    public static final int[] attrIdsLowerS2 =
            { 0x0101000e, 0x01010024, 0x01010146, 0x010102de, 0x010102df, 0x7f040284, 0x7f040285, 0x7f0402ec, 0x7f0402ed, 0x7f0403db, 0x7f0405da,
                    0x7f0405db, 0x7f0405df, 0x7f0405e0, 0x7f0405e1, 0x7f0405e5, 0x7f0405e6, 0x7f0405e7, 0x7f0405eb, 0x7f040617, 0x7f040618, 0x7f040619,
                    0x7f04061e };
    /**
     * Seventeen consecutive values: 0x512 − 0x502 = 16, plus one, gives 17.
     */
    public static final int[] attrIdsLowerT2 =
            { 0x7f040502, 0x7f040503, 0x7f040504, 0x7f040505, 0x7f040506, 0x7f040507, 0x7f040508, 0x7f040509, 0x7f04050a, 0x7f04050b, 0x7f04050c,
                    0x7f04050d, 0x7f04050e, 0x7f04050f, 0x7f040510, 0x7f040511, 0x7f040512 };
    /**
     * Continues straight on from 0x7f040512, the end of attrIdsLowerT2.
     */
    public static final int[] attrIdsLowerU2 =
            { 0x7f040513, 0x7f040514, 0x7f040515 };
    /**
     * 0x0101011f is the only 0x0101 value, and the list ends with the 0x7f0404c2 and 0x7f0404ca
     * pair.
     */
    public static final int[] attrIdsLowerV2 =
            { 0x0101011f, 0x7f040027, 0x7f040037, 0x7f04005e, 0x7f040061, 0x7f040062, 0x7f0401f1, 0x7f0403a0, 0x7f0404c2, 0x7f0404ca };
    public static final int[] attrIdsLowerW2 =
            { 0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f040461 };
    /**
     * Indices 1 to 6 hold exactly the six values of attrIdsLowerA3, so index i there maps to index
     * i + 1 here.
     */
    public static final int[] attrIdsLowerX2 =
            { 0x7f040196, 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f040540 };
    public static final int[] attrIdsLowerY2 =
            { 0x7f0404e7 };
    /**
     * 0x7f040153 at index 1 is also index 0 of attrIdsUpperT2.
     */
    public static final int[] attrIdsLowerZ2 =
            { 0x010100d0, 0x7f040153 };
    /**
     * Same six values, in the same order, as attrIdsLowerH; nothing in this class ties the two
     * together, so an edit to one does not reach the other.
     */
    public static final int[] attrIdsUpperA2 =
            { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d };
    /**
     * 0x01010199 is the last entry of attrIdsLowerI and the first of attrIdsLowerJ.
     */
    public static final int[] attrIdsUpperB2 =
            { 0x01010199 };
    public static final int[] attrIdsUpperC2 =
            { 0x7f04019f };
    /**
     * Six consecutive values, 0x7f040565 to 0x7f04056a.
     */
    public static final int[] attrIdsUpperD2 =
            { 0x7f040565, 0x7f040566, 0x7f040567, 0x7f040568, 0x7f040569, 0x7f04056a };
    /**
     * After three 0x0101 values come 0x7f04 values, including 0x7f04056b and 0x7f04056c, which
     * carry on from the end of attrIdsUpperD2.
     */
    public static final int[] attrIdsUpperE2 =
            { 0x01010124, 0x01010125, 0x01010142, 0x7f0404f4, 0x7f04051b, 0x7f04056b, 0x7f04056c, 0x7f04056e, 0x7f0405e2, 0x7f0405e3,
                    0x7f0405e4, 0x7f040616, 0x7f040620, 0x7f040621 };
    public static final int[] attrIdsUpperF2 =
            { 0x7f040630 };
    public static final int[] attrIdsUpperG2 =
            { 0x01010002, 0x010100f2, 0x0101014f };
    /**
     * 0x7f04056f to 0x7f040584, 22 values, fill indices 0 to 21. They are followed by 0x7f040586,
     * 0x7f040587 and 0x7f040589 to 0x7f04058b, which skip 0x7f040585 and 0x7f040588.
     */
    public static final int[] attrIdsUpperH2 =
            { 0x7f04056f, 0x7f040570, 0x7f040571, 0x7f040572, 0x7f040573, 0x7f040574, 0x7f040575, 0x7f040576, 0x7f040577, 0x7f040578,
                    0x7f040579, 0x7f04057a, 0x7f04057b, 0x7f04057c, 0x7f04057d, 0x7f04057e, 0x7f04057f, 0x7f040580, 0x7f040581, 0x7f040582,
                    0x7f040583, 0x7f040584, 0x7f040586, 0x7f040587, 0x7f040589, 0x7f04058a, 0x7f04058b };
    /**
     * Twelve of its sixteen values have the 0x0101 prefix; the other four, 0x7f04026c, 0x7f040276,
     * 0x7f040591 and 0x7f0405ca, all also appear in attrIdsLowerR.
     */
    public static final int[] attrIdsUpperI2 =
            { 0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164,
                    0x010103ac, 0x01010585, 0x7f04026c, 0x7f040276, 0x7f040591, 0x7f0405ca };
    /**
     * Nine 0x0101 values fill indices 0 to 8, followed by the pair 0x7f040083 and 0x7f040084,
     * which also sits in attrIdsUpperD1.
     */
    public static final int[] attrIdsUpperJ2 =
            { 0x01010095, 0x01010096, 0x01010097, 0x0101014f, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x7f040083,
                    0x7f040084, 0x7f0405c0, 0x7f0405cb, 0x7f0405cc };
    public static final int[] attrIdsUpperK2 =
            { 0x7f0405c5 };
    /**
     * 72 entries: seven 0x0101 values at indices 0 to 6, then 65 0x7f04 values in many short runs.
     * The closing run, 0x7f040560 to 0x7f040562, sits just past the 0x7f04055f run of
     * attrIdsLowerI0, which also holds 0x7f040562.
     */
    public static final int[] attrIdsUpperL2 =
            { 0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x01010157, 0x0101015a, 0x7f040090, 0x7f040091, 0x7f040092,
                    0x7f040094, 0x7f040095, 0x7f040096, 0x7f040097, 0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009b, 0x7f040173, 0x7f040174,
                    0x7f040175, 0x7f040176, 0x7f040177, 0x7f040178, 0x7f0401f8, 0x7f0401f9, 0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd,
                    0x7f0401fe, 0x7f0401ff, 0x7f040205, 0x7f040206, 0x7f040207, 0x7f040208, 0x7f040209, 0x7f04020a, 0x7f04020c, 0x7f04020d,
                    0x7f040213, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f040291, 0x7f040292, 0x7f040293, 0x7f040294, 0x7f040434,
                    0x7f040435, 0x7f040436, 0x7f040437, 0x7f040438, 0x7f04045a, 0x7f04045b, 0x7f04045c, 0x7f040465, 0x7f040466, 0x7f040467,
                    0x7f0404c2, 0x7f0404ca, 0x7f040526, 0x7f040527, 0x7f040528, 0x7f040529, 0x7f04052a, 0x7f04052b, 0x7f04052c, 0x7f040560,
                    0x7f040561, 0x7f040562 };
    public static final int[] attrIdsUpperM2 =
            { 0x01010034, 0x7f040200, 0x7f040201 };
    public static final int[] attrIdsUpperN2 =
            { 0x7f04003c, 0x7f0400f2, 0x7f0401b5 };
    /**
     * The six consecutive values 0x7f040156 to 0x7f04015b sit at indices 5 to 10 here and at
     * indices 3 to 8 of attrIdsLowerA.
     */
    public static final int[] attrIdsUpperO2 =
            { 0x010100af, 0x01010140, 0x7f0400a9, 0x7f040115, 0x7f040116, 0x7f040156, 0x7f040157, 0x7f040158, 0x7f040159, 0x7f04015a,
                    0x7f04015b, 0x7f040353, 0x7f040355, 0x7f0403a1, 0x7f0403ab, 0x7f040415, 0x7f040416, 0x7f040461, 0x7f04054a, 0x7f04054c,
                    0x7f04054d, 0x7f0405f9, 0x7f0405fe, 0x7f0405ff, 0x7f040600, 0x7f040601, 0x7f040602, 0x7f040603, 0x7f040605, 0x7f040606 };
    public static final int[] attrIdsUpperP2 =
            { 0x01010034, 0x01010098, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f040061 };
    /**
     * 0x01010320 to 0x01010328, nine consecutive values, occupy indices 0 to 8.
     */
    public static final int[] attrIdsUpperQ2 =
            { 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa,
                    0x01010440, 0x7f040622 };
    /**
     * 0x7f0401e7, 0x7f040408, 0x7f04043a and 0x7f040623 also occur in attrIdsUpperY2.
     */
    public static final int[] attrIdsUpperR2 =
            { 0x010100d0, 0x7f040056, 0x7f04014f, 0x7f040150, 0x7f0401e7, 0x7f0402f5, 0x7f040408, 0x7f04043a, 0x7f040524, 0x7f040623,
                    0x7f040625 };
    /**
     * These three consecutive values end the chain that starts at attrIdsLowerU.
     */
    public static final int[] attrIdsUpperS2 =
            { 0x7f0404e8, 0x7f0404e9, 0x7f0404ea };
    /**
     * 0x7f040153 comes first, followed by the four consecutive values 0x7f040480 to 0x7f040483.
     */
    public static final int[] attrIdsUpperT2 =
            { 0x7f040153, 0x7f040480, 0x7f040481, 0x7f040482, 0x7f040483 };
    /**
     * 0x01010000 at index 0 is the smallest value in the class.
     */
    public static final int[] attrIdsUpperU2 =
            { 0x01010000, 0x010100da, 0x7f04042b, 0x7f04042e, 0x7f0405d8 };
    /**
     * attrIdsLowerG1 holds all three of these values, at indices 0, 6 and 7.
     */
    public static final int[] attrIdsUpperV2 =
            { 0x010100d4, 0x7f040061, 0x7f040062 };
    public static final int[] attrIdsUpperW2 =
            { 0x010100c4 };
    public static final int[] attrIdsUpperX2 =
            { 0x010100d0, 0x010100f2, 0x010100f3 };
    /**
     * Holds 0x7f040000 and 0x7f040001 at indices 1 and 2, the two lowest 0x7f04 values in the
     * class.
     */
    public static final int[] attrIdsUpperY2 =
            { 0x010100d0, 0x7f040000, 0x7f040001, 0x7f040107, 0x7f0401e7, 0x7f0402a3, 0x7f0402a4, 0x7f040408, 0x7f04040d, 0x7f040425,
                    0x7f04043a, 0x7f0404c1, 0x7f040623, 0x7f04062d, 0x7f040635 };
    /**
     * Nineteen consecutive values: 0x654 − 0x642 = 18, plus one, gives 19, so entry i equals
     * 0x7f040642 + i.
     */
    public static final int[] attrIdsUpperZ2 =
            { 0x7f040642, 0x7f040643, 0x7f040644, 0x7f040645, 0x7f040646, 0x7f040647, 0x7f040648, 0x7f040649, 0x7f04064a, 0x7f04064b,
                    0x7f04064c, 0x7f04064d, 0x7f04064e, 0x7f04064f, 0x7f040650, 0x7f040651, 0x7f040652, 0x7f040653, 0x7f040654 };
    /**
     * Six consecutive values; attrIdsLowerX2 contains all six at indices 1 to 6.
     */
    public static final int[] attrIdsLowerA3 =
            { 0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb, 0x7f0401cc, 0x7f0401cd };
    /**
     * 0x7f0404cd and 0x7f0404ce at indices 7 and 8 stop one short of 0x7f0404cf, where
     * attrIdsLowerU begins.
     */
    public static final int[] attrIdsLowerB3 =
            { 0x7f040038, 0x7f04007a, 0x7f04007e, 0x7f040086, 0x7f04027d, 0x7f04039e, 0x7f04046a, 0x7f0404cd, 0x7f0404ce, 0x7f040543,
                    0x7f0405bc, 0x7f0405c1 };
    public static final int[] attrIdsLowerC3 =
            { 0x7f040088, 0x7f04008a };
    public static final int[] attrIdsLowerD3 =
            { 0x7f04014e };
    /** Read by RecyclerViewSegmentView, which declares no attributes of its own. */
    public static final int[] SEGMENT_VIEW = {};
}
