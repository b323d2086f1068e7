/*
 * Holds fixed tables of integer IDs. Each table is a public static final int array that the
 * class's static initializer fills once. Alongside them are named int constants that give
 * positions inside some of those arrays. A slot constant whose name ends in a given suffix indexes
 * the array with the same suffix, so slotLowerK_3 reads styleableLowerK[3], which is 2130969073.
 * Callers read an array to get an ordered set of IDs and use the matching slot constants to pick
 * single entries, so the two must stay aligned whenever an array's contents change. The class
 * defines no methods and carries only data.
 */
package resources;

/**
 * The class is final, so it cannot be subclassed. Every member is static, so callers reach the
 * data through the class name and never need an instance.
 */
public final class StyleableIds {
    /**
     * The arrays declared here are blank finals, and the static block at the end of the class
     * assigns each one exactly once. The reference cannot be reassigned, but the element values
     * stay writable. A write by any caller is therefore seen by every later reader in the same
     * runtime. styleableLowerA has no slot constants, so callers walk it or index it by literal
     * position.
     */
    public static final int[] styleableLowerA;
    public static final int[] styleableLowerB;
    public static final int[] styleableLowerC;
    /**
     * The static block gives this array zero length. It has no position to index: a read such as
     * styleableLowerD[0] throws ArrayIndexOutOfBoundsException, and no slot constant refers to it.
     */
    public static final int[] styleableLowerD;
    public static final int[] styleableLowerE;
    public static final int[] styleableLowerF;
    public static final int[] styleableLowerG;
    public static final int[] styleableLowerH;
    public static final int[] styleableLowerI;
    public static final int[] styleableLowerJ;
    /**
     * This array holds nine entries, and the nine constants that follow name every one of its
     * positions, 0 through 8.
     */
    public static final int[] styleableLowerK;
    /**
     * Slot constants are compile-time constants, so the compiler copies their values into each
     * class that uses them. Changing a value here does not reach callers that are already compiled
     * until they are rebuilt. As an example, slotLowerK_8 selects the last entry of
     * styleableLowerK, 2130969918.
     */
    public static final int slotLowerK_0 = 0;
    public static final int slotLowerK_1 = 1;
    public static final int slotLowerK_2 = 2;
    public static final int slotLowerK_3 = 3;
    public static final int slotLowerK_4 = 4;
    public static final int slotLowerK_5 = 5;
    public static final int slotLowerK_6 = 6;
    public static final int slotLowerK_7 = 7;
    public static final int slotLowerK_8 = 8;
    /**
     * This array has four entries and no slot constants, so any positional read uses a literal
     * index from 0 to 3.
     */
    public static final int[] styleableLowerU;
    public static final int[] styleableLowerV;
    /**
     * These three slots match the three entries of styleableLowerV. If a value were inserted at
     * the front of that array, 2130969402 would move from index 2 to index 3, and slotLowerV_2
     * would then read 2130969401 instead.
     */
    public static final int slotLowerV_0 = 0;
    public static final int slotLowerV_1 = 1;
    public static final int slotLowerV_2 = 2;
    /**
     * Like styleableLowerD, this array is given zero length below, so it can only be iterated,
     * never indexed.
     */
    public static final int[] styleableLowerZ;
    public static final int[] styleableA;
    public static final int[] styleableB;
    public static final int[] styleableC;
    public static final int[] styleableD;
    /**
     * styleableE is by far the longest of the arrays before styleableF. No slot constants name its
     * positions, so reordering it affects only callers that walk it or use literal indices.
     */
    public static final int[] styleableE;
    public static final int[] styleableF;
    /**
     * The twelve slots cover all twelve entries of styleableF. For example, slotF_6 reads
     * 2130969239 and slotF_11 reads the final value, 2130970163.
     */
    public static final int slotF_0 = 0;
    public static final int slotF_1 = 1;
    public static final int slotF_2 = 2;
    public static final int slotF_3 = 3;
    public static final int slotF_4 = 4;
    public static final int slotF_5 = 5;
    public static final int slotF_6 = 6;
    public static final int slotF_7 = 7;
    public static final int slotF_8 = 8;
    public static final int slotF_9 = 9;
    public static final int slotF_10 = 10;
    public static final int slotF_11 = 11;
    /**
     * styleableS and styleableT have no slot constants. Their nine and seventeen entries are
     * reached only by iteration or by literal index.
     */
    public static final int[] styleableS;
    public static final int[] styleableT;
    public static final int[] styleableU;
    /**
     * The three slots cover styleableU completely: slotU_0 reads 16843072, slotU_1 reads
     * 2130968908 and slotU_2 reads 2130969295.
     */
    public static final int slotU_0 = 0;
    public static final int slotU_1 = 1;
    public static final int slotU_2 = 2;
    public static final int[] styleableY;
    /**
     * styleableY has 24 entries, at indices 0 to 23. The named slots cover 0 to 21 and 23. Index
     * 22, whose value is 2130969802, has no constant here, so reading it takes the literal index.
     * slotY_23 reads the last value, 2130969836.
     */
    public static final int slotY_0 = 0;
    public static final int slotY_1 = 1;
    public static final int slotY_2 = 2;
    public static final int slotY_3 = 3;
    public static final int slotY_4 = 4;
    public static final int slotY_5 = 5;
    public static final int slotY_6 = 6;
    public static final int slotY_7 = 7;
    public static final int slotY_8 = 8;
    public static final int slotY_9 = 9;
    public static final int slotY_10 = 10;
    public static final int slotY_11 = 11;
    public static final int slotY_12 = 12;
    public static final int slotY_13 = 13;
    public static final int slotY_14 = 14;
    public static final int slotY_15 = 15;
    public static final int slotY_16 = 16;
    public static final int slotY_17 = 17;
    public static final int slotY_18 = 18;
    public static final int slotY_19 = 19;
    public static final int slotY_20 = 20;
    public static final int slotY_21 = 21;
    public static final int slotY_23 = 23;
    /**
     * Each of these four arrays is read without slot constants. styleableLowerW0 has a single
     * entry, styleableLowerX0 has two, styleableLowerY0 has thirteen and styleableLowerZ0 has
     * four.
     */
    public static final int[] styleableLowerW0;
    public static final int[] styleableLowerX0;
    public static final int[] styleableLowerY0;
    public static final int[] styleableLowerZ0;
    public static final int[] styleableA0;
    /**
     * styleableA0 has 42 entries, indexed 0 to 41. Every index except 38 has a named slot. Index
     * 38 holds 2130969842 and is reachable only by literal index. For example, slotA0_39 reads
     * 2130970047 and slotA0_41 reads 2130970066.
     */
    public static final int slotA0_0 = 0;
    public static final int slotA0_1 = 1;
    public static final int slotA0_2 = 2;
    public static final int slotA0_3 = 3;
    public static final int slotA0_4 = 4;
    public static final int slotA0_5 = 5;
    public static final int slotA0_6 = 6;
    public static final int slotA0_7 = 7;
    public static final int slotA0_8 = 8;
    public static final int slotA0_9 = 9;
    public static final int slotA0_10 = 10;
    public static final int slotA0_11 = 11;
    public static final int slotA0_12 = 12;
    public static final int slotA0_13 = 13;
    public static final int slotA0_14 = 14;
    public static final int slotA0_15 = 15;
    public static final int slotA0_16 = 16;
    public static final int slotA0_17 = 17;
    public static final int slotA0_18 = 18;
    public static final int slotA0_19 = 19;
    public static final int slotA0_20 = 20;
    public static final int slotA0_21 = 21;
    public static final int slotA0_22 = 22;
    public static final int slotA0_23 = 23;
    public static final int slotA0_24 = 24;
    public static final int slotA0_25 = 25;
    public static final int slotA0_26 = 26;
    public static final int slotA0_27 = 27;
    public static final int slotA0_28 = 28;
    public static final int slotA0_29 = 29;
    public static final int slotA0_30 = 30;
    public static final int slotA0_31 = 31;
    public static final int slotA0_32 = 32;
    public static final int slotA0_33 = 33;
    public static final int slotA0_34 = 34;
    public static final int slotA0_35 = 35;
    public static final int slotA0_36 = 36;
    public static final int slotA0_37 = 37;
    public static final int slotA0_39 = 39;
    public static final int slotA0_40 = 40;
    public static final int slotA0_41 = 41;
    /**
     * styleableLowerQ1 and styleableLowerR1 have seven and three entries and no slot constants.
     */
    public static final int[] styleableLowerQ1;
    public static final int[] styleableLowerR1;
    public static final int[] styleableLowerS1;
    /**
     * These two slots match the two entries of styleableLowerS1: slotLowerS1_0 reads 2130968841
     * and slotLowerS1_1 reads 2130968844.
     */
    public static final int slotLowerS1_0 = 0;
    public static final int slotLowerS1_1 = 1;
    public static final int[] styleableLowerV1;
    /**
     * These three slots match styleableLowerV1. slotLowerV1_1 reads 2130969485, the same value
     * that styleableLowerO6 holds as its only entry.
     */
    public static final int slotLowerV1_0 = 0;
    public static final int slotLowerV1_1 = 1;
    public static final int slotLowerV1_2 = 2;
    public static final int[] styleableLowerZ1;
    /**
     * styleableLowerZ1 has 24 entries, and slots 0 to 23 name each one. For example,
     * slotLowerZ1_12 reads 2130969123 and slotLowerZ1_23 reads 2130970122.
     */
    public static final int slotLowerZ1_0 = 0;
    public static final int slotLowerZ1_1 = 1;
    public static final int slotLowerZ1_2 = 2;
    public static final int slotLowerZ1_3 = 3;
    public static final int slotLowerZ1_4 = 4;
    public static final int slotLowerZ1_5 = 5;
    public static final int slotLowerZ1_6 = 6;
    public static final int slotLowerZ1_7 = 7;
    public static final int slotLowerZ1_8 = 8;
    public static final int slotLowerZ1_9 = 9;
    public static final int slotLowerZ1_10 = 10;
    public static final int slotLowerZ1_11 = 11;
    public static final int slotLowerZ1_12 = 12;
    public static final int slotLowerZ1_13 = 13;
    public static final int slotLowerZ1_14 = 14;
    public static final int slotLowerZ1_15 = 15;
    public static final int slotLowerZ1_16 = 16;
    public static final int slotLowerZ1_17 = 17;
    public static final int slotLowerZ1_18 = 18;
    public static final int slotLowerZ1_19 = 19;
    public static final int slotLowerZ1_20 = 20;
    public static final int slotLowerZ1_21 = 21;
    public static final int slotLowerZ1_22 = 22;
    public static final int slotLowerZ1_23 = 23;
    public static final int[] styleableY1;
    /**
     * Two slots for the two entries of styleableY1, which are 2130969338 and 2130969339 in that
     * order.
     */
    public static final int slotY1_0 = 0;
    public static final int slotY1_1 = 1;
    /**
     * This group of arrays, styleableLowerB2 through styleableLowerM2, has no slot constants.
     * Several of them are long, so callers reach their contents by iteration or literal position
     * only.
     */
    public static final int[] styleableLowerB2;
    public static final int[] styleableLowerC2;
    public static final int[] styleableLowerD2;
    public static final int[] styleableLowerE2;
    public static final int[] styleableLowerF2;
    public static final int[] styleableLowerG2;
    public static final int[] styleableLowerH2;
    public static final int[] styleableLowerI2;
    public static final int[] styleableLowerJ2;
    public static final int[] styleableLowerK2;
    public static final int[] styleableLowerL2;
    public static final int[] styleableLowerM2;
    public static final int[] styleableLowerN2;
    /**
     * Two slots for styleableLowerN2. Its index 0 value, 2130968686, is also the only entry of
     * styleableG2, so slotLowerN2_0 and slotG2_0 read the same ID from different arrays.
     */
    public static final int slotLowerN2_0 = 0;
    public static final int slotLowerN2_1 = 1;
    public static final int[] styleableLowerQ2;
    /**
     * styleableLowerQ2 has 37 entries. Named slots cover indices 0 to 7, 28 to 32, 35 and 36.
     * Indices 8 to 27, 33 and 34 have no names. For example, slotLowerQ2_28 reads 2130969229 and
     * slotLowerQ2_36 reads 2130970158.
     */
    public static final int slotLowerQ2_0 = 0;
    public static final int slotLowerQ2_1 = 1;
    public static final int slotLowerQ2_2 = 2;
    public static final int slotLowerQ2_3 = 3;
    public static final int slotLowerQ2_4 = 4;
    public static final int slotLowerQ2_5 = 5;
    public static final int slotLowerQ2_6 = 6;
    public static final int slotLowerQ2_7 = 7;
    public static final int slotLowerQ2_28 = 28;
    public static final int slotLowerQ2_29 = 29;
    public static final int slotLowerQ2_30 = 30;
    public static final int slotLowerQ2_31 = 31;
    public static final int slotLowerQ2_32 = 32;
    public static final int slotLowerQ2_35 = 35;
    public static final int slotLowerQ2_36 = 36;
    public static final int[] styleableG2;
    /**
     * styleableG2 has a single entry, so 0 is the only valid index.
     */
    public static final int slotG2_0 = 0;
    public static final int[] styleableI2;
    public static final int[] styleableJ2;
    public static final int[] styleableK2;
    public static final int[] styleableL2;
    /**
     * These three slots cover styleableL2 fully, ending with slotL2_2 at 2130969211.
     */
    public static final int slotL2_0 = 0;
    public static final int slotL2_1 = 1;
    public static final int slotL2_2 = 2;
    /**
     * The arrays from styleableP2 to styleableLowerE3 have no slot constants. Some of them share
     * values at different positions, so an index that is right for one of them is not right for
     * another.
     */
    public static final int[] styleableP2;
    public static final int[] styleableQ2;
    public static final int[] styleableR2;
    public static final int[] styleableS2;
    public static final int[] styleableT2;
    public static final int[] styleableU2;
    public static final int[] styleableV2;
    public static final int[] styleableW2;
    public static final int[] styleableX2;
    public static final int[] styleableY2;
    public static final int[] styleableZ2;
    public static final int[] styleableLowerA3;
    public static final int[] styleableLowerB3;
    public static final int[] styleableLowerC3;
    public static final int[] styleableLowerD3;
    public static final int[] styleableLowerE3;
    public static final int[] styleableLowerF3;
    /**
     * Four slots for the four entries of styleableLowerF3, which run from 2130968666 to 2130968669
     * in order.
     */
    public static final int slotLowerF3_0 = 0;
    public static final int slotLowerF3_1 = 1;
    public static final int slotLowerF3_2 = 2;
    public static final int slotLowerF3_3 = 3;
    public static final int[] styleableLowerK3;
    public static final int[] styleableLowerL3;
    /**
     * Six slots for styleableLowerL3. The first two entries are 16843296 and 16843916, and the
     * last four run from 2130969849 to 2130969852.
     */
    public static final int slotLowerL3_0 = 0;
    public static final int slotLowerL3_1 = 1;
    public static final int slotLowerL3_2 = 2;
    public static final int slotLowerL3_3 = 3;
    public static final int slotLowerL3_4 = 4;
    public static final int slotLowerL3_5 = 5;
    public static final int[] styleableLowerS3;
    /**
     * styleableLowerS3 has 22 entries, at indices 0 to 21. Slots name 0 to 16 and 19 to 21.
     * Indices 17 and 18, which hold 2130969794 and 2130969802, have no names. slotLowerS3_19 reads
     * 2130969921.
     */
    public static final int slotLowerS3_0 = 0;
    public static final int slotLowerS3_1 = 1;
    public static final int slotLowerS3_2 = 2;
    public static final int slotLowerS3_3 = 3;
    public static final int slotLowerS3_4 = 4;
    public static final int slotLowerS3_5 = 5;
    public static final int slotLowerS3_6 = 6;
    public static final int slotLowerS3_7 = 7;
    public static final int slotLowerS3_8 = 8;
    public static final int slotLowerS3_9 = 9;
    public static final int slotLowerS3_10 = 10;
    public static final int slotLowerS3_11 = 11;
    public static final int slotLowerS3_12 = 12;
    public static final int slotLowerS3_13 = 13;
    public static final int slotLowerS3_14 = 14;
    public static final int slotLowerS3_15 = 15;
    public static final int slotLowerS3_16 = 16;
    public static final int slotLowerS3_19 = 19;
    public static final int slotLowerS3_20 = 20;
    public static final int slotLowerS3_21 = 21;
    public static final int[] styleableN3;
    /**
     * Four slots cover styleableN3, from 16842766 at index 0 to 2130969855 at index 3.
     */
    public static final int slotN3_0 = 0;
    public static final int slotN3_1 = 1;
    public static final int slotN3_2 = 2;
    public static final int slotN3_3 = 3;
    public static final int[] styleableS3;
    /**
     * styleableS3 has ten entries, but slots exist only for indices 1 to 4 and 6 to 9. Index 0
     * (16843277) and index 5 (2130969629) are unnamed. slotS3_6 reads 2130969719.
     */
    public static final int slotS3_1 = 1;
    public static final int slotS3_2 = 2;
    public static final int slotS3_3 = 3;
    public static final int slotS3_4 = 4;
    public static final int slotS3_6 = 6;
    public static final int slotS3_7 = 7;
    public static final int slotS3_8 = 8;
    public static final int slotS3_9 = 9;
    public static final int[] styleableLowerB4;
    /**
     * Ten slots cover all ten entries of styleableLowerB4. slotLowerB4_4 reads 2130969293, the
     * first of its entries after the four smaller values.
     */
    public static final int slotLowerB4_0 = 0;
    public static final int slotLowerB4_1 = 1;
    public static final int slotLowerB4_2 = 2;
    public static final int slotLowerB4_3 = 3;
    public static final int slotLowerB4_4 = 4;
    public static final int slotLowerB4_5 = 5;
    public static final int slotLowerB4_6 = 6;
    public static final int slotLowerB4_7 = 7;
    public static final int slotLowerB4_8 = 8;
    public static final int slotLowerB4_9 = 9;
    public static final int[] styleableLowerM4;
    public static final int[] styleableLowerN4;
    /**
     * styleableLowerN4 has eleven entries. Index 5, which holds 2130968754, has no slot, while 0
     * to 4 and 6 to 10 do. slotLowerN4_10 reads 2130970160.
     */
    public static final int slotLowerN4_0 = 0;
    public static final int slotLowerN4_1 = 1;
    public static final int slotLowerN4_2 = 2;
    public static final int slotLowerN4_3 = 3;
    public static final int slotLowerN4_4 = 4;
    public static final int slotLowerN4_6 = 6;
    public static final int slotLowerN4_7 = 7;
    public static final int slotLowerN4_8 = 8;
    public static final int slotLowerN4_9 = 9;
    public static final int slotLowerN4_10 = 10;
    public static final int[] styleableLowerY4;
    public static final int[] styleableLowerZ4;
    public static final int[] styleableA4;
    /**
     * Two slots for styleableA4. slotA4_1 reads 2130970160, which is also the last entry of
     * styleableLowerN4 and the only entry of styleableP7.
     */
    public static final int slotA4_0 = 0;
    public static final int slotA4_1 = 1;
    public static final int[] styleableD4;
    /**
     * Two slots for styleableD4. The values 2130969794 and 2130969802 also appear as an adjacent
     * pair inside many other arrays here, always at positions specific to each array.
     */
    public static final int slotD4_0 = 0;
    public static final int slotD4_1 = 1;
    public static final int[] styleableG4;
    public static final int[] styleableH4;
    /**
     * Three slots cover styleableH4. styleableL4 ends with the same two values, 16844159 and
     * 2130969408, but begins with 16842804 instead of 16843958.
     */
    public static final int slotH4_0 = 0;
    public static final int slotH4_1 = 1;
    public static final int slotH4_2 = 2;
    public static final int[] styleableL4;
    public static final int slotL4_0 = 0;
    public static final int slotL4_1 = 1;
    public static final int slotL4_2 = 2;
    public static final int[] styleableP4;
    public static final int[] styleableQ4;
    /**
     * Five slots cover styleableQ4, from 2130969428 at index 0 to 2130970106 at index 4.
     */
    public static final int slotQ4_0 = 0;
    public static final int slotQ4_1 = 1;
    public static final int slotQ4_2 = 2;
    public static final int slotQ4_3 = 3;
    public static final int slotQ4_4 = 4;
    /**
     * The arrays from styleableW4 to styleableLowerE5 have no slot constants. styleableX4 is the
     * largest of them, with 23 entries.
     */
    public static final int[] styleableW4;
    public static final int[] styleableX4;
    public static final int[] styleableY4;
    public static final int[] styleableZ4;
    public static final int[] styleableLowerA5;
    public static final int[] styleableLowerB5;
    public static final int[] styleableLowerC5;
    public static final int[] styleableLowerD5;
    public static final int[] styleableLowerE5;
    public static final int[] styleableLowerF5;
    /**
     * Five slots for styleableLowerF5. The first three entries are the smaller values 16843093,
     * 16843097 and 16843173.
     */
    public static final int slotLowerF5_0 = 0;
    public static final int slotLowerF5_1 = 1;
    public static final int slotLowerF5_2 = 2;
    public static final int slotLowerF5_3 = 3;
    public static final int slotLowerF5_4 = 4;
    public static final int[] styleableLowerL5;
    /**
     * Fourteen slots cover styleableLowerL5 fully. For example, slotLowerL5_13 reads 2130969515,
     * its last entry.
     */
    public static final int slotLowerL5_0 = 0;
    public static final int slotLowerL5_1 = 1;
    public static final int slotLowerL5_2 = 2;
    public static final int slotLowerL5_3 = 3;
    public static final int slotLowerL5_4 = 4;
    public static final int slotLowerL5_5 = 5;
    public static final int slotLowerL5_6 = 6;
    public static final int slotLowerL5_7 = 7;
    public static final int slotLowerL5_8 = 8;
    public static final int slotLowerL5_9 = 9;
    public static final int slotLowerL5_10 = 10;
    public static final int slotLowerL5_11 = 11;
    public static final int slotLowerL5_12 = 12;
    public static final int slotLowerL5_13 = 13;
    /**
     * styleableA5 has five entries and no slot constants of its own.
     */
    public static final int[] styleableA5;
    public static final int[] styleableB5;
    /**
     * styleableB5 has 35 entries. Slots name indices 0 to 27 and 30 to 34. Indices 28 (2130969515)
     * and 29 (2130969794) have no names. slotB5_30 reads 2130969802 and slotB5_34 reads
     * 2130970130.
     */
    public static final int slotB5_0 = 0;
    public static final int slotB5_1 = 1;
    public static final int slotB5_2 = 2;
    public static final int slotB5_3 = 3;
    public static final int slotB5_4 = 4;
    public static final int slotB5_5 = 5;
    public static final int slotB5_6 = 6;
    public static final int slotB5_7 = 7;
    public static final int slotB5_8 = 8;
    public static final int slotB5_9 = 9;
    public static final int slotB5_10 = 10;
    public static final int slotB5_11 = 11;
    public static final int slotB5_12 = 12;
    public static final int slotB5_13 = 13;
    public static final int slotB5_14 = 14;
    public static final int slotB5_15 = 15;
    public static final int slotB5_16 = 16;
    public static final int slotB5_17 = 17;
    public static final int slotB5_18 = 18;
    public static final int slotB5_19 = 19;
    public static final int slotB5_20 = 20;
    public static final int slotB5_21 = 21;
    public static final int slotB5_22 = 22;
    public static final int slotB5_23 = 23;
    public static final int slotB5_24 = 24;
    public static final int slotB5_25 = 25;
    public static final int slotB5_26 = 26;
    public static final int slotB5_27 = 27;
    public static final int slotB5_30 = 30;
    public static final int slotB5_31 = 31;
    public static final int slotB5_32 = 32;
    public static final int slotB5_33 = 33;
    public static final int slotB5_34 = 34;
    /**
     * styleableLowerJ6 through styleableLowerN6 carry no slot constants.
     */
    public static final int[] styleableLowerJ6;
    public static final int[] styleableLowerK6;
    public static final int[] styleableLowerL6;
    public static final int[] styleableLowerM6;
    public static final int[] styleableLowerN6;
    public static final int[] styleableLowerO6;
    /**
     * styleableLowerO6, styleableLowerT6 and styleableLowerV6 each hold one entry, so each has a
     * single slot at index 0.
     */
    public static final int slotLowerO6_0 = 0;
    public static final int[] styleableLowerQ6;
    public static final int[] styleableLowerR6;
    public static final int[] styleableLowerS6;
    public static final int[] styleableLowerT6;
    public static final int slotLowerT6_0 = 0;
    public static final int[] styleableLowerV6;
    public static final int slotLowerV6_0 = 0;
    public static final int[] styleableLowerX6;
    public static final int[] styleableLowerY6;
    public static final int[] styleableLowerZ6;
    /**
     * Ten slots cover all ten entries of styleableLowerZ6. The values are increasing but not
     * consecutive: 2130968941 is absent between index 4 (2130968940) and index 5 (2130968942).
     */
    public static final int slotLowerZ6_0 = 0;
    public static final int slotLowerZ6_1 = 1;
    public static final int slotLowerZ6_2 = 2;
    public static final int slotLowerZ6_3 = 3;
    public static final int slotLowerZ6_4 = 4;
    public static final int slotLowerZ6_5 = 5;
    public static final int slotLowerZ6_6 = 6;
    public static final int slotLowerZ6_7 = 7;
    public static final int slotLowerZ6_8 = 8;
    public static final int slotLowerZ6_9 = 9;
    public static final int[] styleableK6;
    /**
     * styleableK6 has eleven entries. Slots name 0 to 6, 9 and 10. Indices 7 and 8 hold 2130969794
     * and 2130969802 and are unnamed. slotK6_9 reads 2130969921.
     */
    public static final int slotK6_0 = 0;
    public static final int slotK6_1 = 1;
    public static final int slotK6_2 = 2;
    public static final int slotK6_3 = 3;
    public static final int slotK6_4 = 4;
    public static final int slotK6_5 = 5;
    public static final int slotK6_6 = 6;
    public static final int slotK6_9 = 9;
    public static final int slotK6_10 = 10;
    public static final int[] styleableU6;
    /**
     * styleableU6 has eight entries, but slots exist only for indices 2 to 6. slotU6_2 reads
     * 16843840 and slotU6_6 reads 2130969794. Indices 0, 1 and 7 have no names.
     */
    public static final int slotU6_2 = 2;
    public static final int slotU6_3 = 3;
    public static final int slotU6_4 = 4;
    public static final int slotU6_5 = 5;
    public static final int slotU6_6 = 6;
    public static final int[] styleableLowerA7;
    /**
     * styleableLowerA7 has 23 entries. Every index except 1 (16842788) is named. slotLowerA7_22
     * reads the last value, 2130970142.
     */
    public static final int slotLowerA7_0 = 0;
    public static final int slotLowerA7_2 = 2;
    public static final int slotLowerA7_3 = 3;
    public static final int slotLowerA7_4 = 4;
    public static final int slotLowerA7_5 = 5;
    public static final int slotLowerA7_6 = 6;
    public static final int slotLowerA7_7 = 7;
    public static final int slotLowerA7_8 = 8;
    public static final int slotLowerA7_9 = 9;
    public static final int slotLowerA7_10 = 10;
    public static final int slotLowerA7_11 = 11;
    public static final int slotLowerA7_12 = 12;
    public static final int slotLowerA7_13 = 13;
    public static final int slotLowerA7_14 = 14;
    public static final int slotLowerA7_15 = 15;
    public static final int slotLowerA7_16 = 16;
    public static final int slotLowerA7_17 = 17;
    public static final int slotLowerA7_18 = 18;
    public static final int slotLowerA7_19 = 19;
    public static final int slotLowerA7_20 = 20;
    public static final int slotLowerA7_21 = 21;
    public static final int slotLowerA7_22 = 22;
    public static final int[] styleableLowerX7;
    public static final int[] styleableLowerY7;
    /**
     * Ten slots cover styleableLowerY7. slotLowerY7_8 and slotLowerY7_9 read the pair 2130969794
     * and 2130969802.
     */
    public static final int slotLowerY7_0 = 0;
    public static final int slotLowerY7_1 = 1;
    public static final int slotLowerY7_2 = 2;
    public static final int slotLowerY7_3 = 3;
    public static final int slotLowerY7_4 = 4;
    public static final int slotLowerY7_5 = 5;
    public static final int slotLowerY7_6 = 6;
    public static final int slotLowerY7_7 = 7;
    public static final int slotLowerY7_8 = 8;
    public static final int slotLowerY7_9 = 9;
    /**
     * The arrays from styleableJ7 to styleableP7 have no slot constants. styleableL7 holds the
     * same six values as styleableLowerH, but the two are separate arrays, so a write to one
     * leaves the other unchanged.
     */
    public static final int[] styleableJ7;
    public static final int[] styleableK7;
    public static final int[] styleableL7;
    public static final int[] styleableM7;
    public static final int[] styleableN7;
    public static final int[] styleableO7;
    public static final int[] styleableP7;
    public static final int[] styleableQ7;
    /**
     * Three slots for the three entries of styleableQ7, which are 16842754, 16842994 and 16843087.
     */
    public static final int slotQ7_0 = 0;
    public static final int slotQ7_1 = 1;
    public static final int slotQ7_2 = 2;
    public static final int[] styleableU7;
    /**
     * styleableU7 has 27 entries, and slots 0 to 26 name every one. The values are consecutive
     * until index 21 (2130969988). After that the sequence skips, so slotU7_22 reads 2130969990
     * and slotU7_24 reads 2130969993.
     */
    public static final int slotU7_0 = 0;
    public static final int slotU7_1 = 1;
    public static final int slotU7_2 = 2;
    public static final int slotU7_3 = 3;
    public static final int slotU7_4 = 4;
    public static final int slotU7_5 = 5;
    public static final int slotU7_6 = 6;
    public static final int slotU7_7 = 7;
    public static final int slotU7_8 = 8;
    public static final int slotU7_9 = 9;
    public static final int slotU7_10 = 10;
    public static final int slotU7_11 = 11;
    public static final int slotU7_12 = 12;
    public static final int slotU7_13 = 13;
    public static final int slotU7_14 = 14;
    public static final int slotU7_15 = 15;
    public static final int slotU7_16 = 16;
    public static final int slotU7_17 = 17;
    public static final int slotU7_18 = 18;
    public static final int slotU7_19 = 19;
    public static final int slotU7_20 = 20;
    public static final int slotU7_21 = 21;
    public static final int slotU7_22 = 22;
    public static final int slotU7_23 = 23;
    public static final int slotU7_24 = 24;
    public static final int slotU7_25 = 25;
    public static final int slotU7_26 = 26;
    public static final int[] styleableLowerW8;
    /**
     * styleableLowerW8 has 16 entries. Slots name 0 to 10, 12 and 14. Indices 11, 13 and 15 have
     * no names. For example, slotLowerW8_12 reads 2130969196 and slotLowerW8_14 reads 2130970001.
     */
    public static final int slotLowerW8_0 = 0;
    public static final int slotLowerW8_1 = 1;
    public static final int slotLowerW8_2 = 2;
    public static final int slotLowerW8_3 = 3;
    public static final int slotLowerW8_4 = 4;
    public static final int slotLowerW8_5 = 5;
    public static final int slotLowerW8_6 = 6;
    public static final int slotLowerW8_7 = 7;
    public static final int slotLowerW8_8 = 8;
    public static final int slotLowerW8_9 = 9;
    public static final int slotLowerW8_10 = 10;
    public static final int slotLowerW8_12 = 12;
    public static final int slotLowerW8_14 = 14;
    public static final int[] styleableK8;
    /**
     * styleableK8 has a single entry, 2130970053, at slot 0.
     */
    public static final int slotK8_0 = 0;
    public static final int[] styleableM8;
    /**
     * styleableM8 has 72 entries, at indices 0 to 71. Slots name 0 to 59 and 62 to 71. Indices 60
     * and 61 hold 2130969794 and 2130969802 and have no names. slotM8_62 reads 2130969894 and
     * slotM8_71 reads 2130969954.
     */
    public static final int slotM8_0 = 0;
    public static final int slotM8_1 = 1;
    public static final int slotM8_2 = 2;
    public static final int slotM8_3 = 3;
    public static final int slotM8_4 = 4;
    public static final int slotM8_5 = 5;
    public static final int slotM8_6 = 6;
    public static final int slotM8_7 = 7;
    public static final int slotM8_8 = 8;
    public static final int slotM8_9 = 9;
    public static final int slotM8_10 = 10;
    public static final int slotM8_11 = 11;
    public static final int slotM8_12 = 12;
    public static final int slotM8_13 = 13;
    public static final int slotM8_14 = 14;
    public static final int slotM8_15 = 15;
    public static final int slotM8_16 = 16;
    public static final int slotM8_17 = 17;
    public static final int slotM8_18 = 18;
    public static final int slotM8_19 = 19;
    public static final int slotM8_20 = 20;
    public static final int slotM8_21 = 21;
    public static final int slotM8_22 = 22;
    public static final int slotM8_23 = 23;
    public static final int slotM8_24 = 24;
    public static final int slotM8_25 = 25;
    public static final int slotM8_26 = 26;
    public static final int slotM8_27 = 27;
    public static final int slotM8_28 = 28;
    public static final int slotM8_29 = 29;
    public static final int slotM8_30 = 30;
    public static final int slotM8_31 = 31;
    public static final int slotM8_32 = 32;
    public static final int slotM8_33 = 33;
    public static final int slotM8_34 = 34;
    public static final int slotM8_35 = 35;
    public static final int slotM8_36 = 36;
    public static final int slotM8_37 = 37;
    public static final int slotM8_38 = 38;
    public static final int slotM8_39 = 39;
    public static final int slotM8_40 = 40;
    public static final int slotM8_41 = 41;
    public static final int slotM8_42 = 42;
    public static final int slotM8_43 = 43;
    public static final int slotM8_44 = 44;
    public static final int slotM8_45 = 45;
    public static final int slotM8_46 = 46;
    public static final int slotM8_47 = 47;
    public static final int slotM8_48 = 48;
    public static final int slotM8_49 = 49;
    public static final int slotM8_50 = 50;
    public static final int slotM8_51 = 51;
    public static final int slotM8_52 = 52;
    public static final int slotM8_53 = 53;
    public static final int slotM8_54 = 54;
    public static final int slotM8_55 = 55;
    public static final int slotM8_56 = 56;
    public static final int slotM8_57 = 57;
    public static final int slotM8_58 = 58;
    public static final int slotM8_59 = 59;
    public static final int slotM8_62 = 62;
    public static final int slotM8_63 = 63;
    public static final int slotM8_64 = 64;
    public static final int slotM8_65 = 65;
    public static final int slotM8_66 = 66;
    public static final int slotM8_67 = 67;
    public static final int slotM8_68 = 68;
    public static final int slotM8_69 = 69;
    public static final int slotM8_70 = 70;
    public static final int slotM8_71 = 71;
    public static final int[] styleableLowerFa;
    /**
     * Three slots cover styleableLowerFa: 16842804, 2130969088 and 2130969089.
     */
    public static final int slotLowerFa_0 = 0;
    public static final int slotLowerFa_1 = 1;
    public static final int slotLowerFa_2 = 2;
    /**
     * styleableLowerJa has 30 entries and no slot constants.
     */
    public static final int[] styleableLowerJa;
    public static final int[] styleableLowerKa;
    /**
     * Eight slots cover styleableLowerKa. Only its last entry, 2130968673, is from the larger
     * group of values. The first seven are all below 16843100.
     */
    public static final int slotLowerKa_0 = 0;
    public static final int slotLowerKa_1 = 1;
    public static final int slotLowerKa_2 = 2;
    public static final int slotLowerKa_3 = 3;
    public static final int slotLowerKa_4 = 4;
    public static final int slotLowerKa_5 = 5;
    public static final int slotLowerKa_6 = 6;
    public static final int slotLowerKa_7 = 7;
    /**
     * The arrays from styleableLowerTa to styleableLowerZa are read without slot constants.
     * styleableLowerYa holds just one entry.
     */
    public static final int[] styleableLowerTa;
    public static final int[] styleableLowerUa;
    public static final int[] styleableLowerVa;
    public static final int[] styleableLowerWa;
    public static final int[] styleableLowerXa;
    public static final int[] styleableLowerYa;
    public static final int[] styleableLowerZa;

    static {
        // The static block runs once, when the class is first initialized, and builds a new array
        // for each field. Values are not shared by reference: a number that appears in several
        // arrays is stored separately in each. styleableLowerA gets 29 entries here, in ascending
        // numeric order.
        styleableLowerA = new int[]{2130968663, 2130968671, 2130968672, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968978, 2130969000, 2130969001, 2130969073, 2130969223, 2130969231, 2130969237, 2130969238, 2130969242, 2130969263, 2130969301, 2130969427, 2130969624, 2130969697, 2130969707, 2130969708, 2130969930, 2130969934, 2130970105, 2130970120};
        // styleableLowerB and styleableLowerC each hold one value. styleableLowerC's value,
        // 16843071, also appears in several longer arrays such as styleableLowerY0 and
        // styleableLowerKa.
        styleableLowerB = new int[]{16842931};
        styleableLowerC = new int[]{16843071};
        // The array has zero length, so any loop over it does nothing, and any indexed read
        // throws.
        styleableLowerD = new int[0];
        // Five of styleableLowerE's six values also occur in styleableLowerA. Only 2130968852 is
        // unique to it in this pair.
        styleableLowerE = new int[]{2130968663, 2130968671, 2130968852, 2130969223, 2130969934, 2130970120};
        styleableLowerF = new int[]{2130969105, 2130969271};
        styleableLowerG = new int[]{16842994, 2130968747, 2130968750, 2130969416, 2130969417, 2130969619, 2130969845, 2130969853};
        // These six values are repeated exactly in styleableL7, in the same order.
        styleableLowerH = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        styleableLowerI = new int[]{16842960, 16843161};
        styleableLowerJ = new int[]{16843161, 16843849, 16843850, 16843851};
        // These nine values are what slotLowerK_0 through slotLowerK_8 select. Reordering them
        // changes what each slot returns.
        styleableLowerK = new int[]{16842964, 16843919, 16844096, 2130969073, 2130969106, 2130969404, 2130969405, 2130969406, 2130969918};
        styleableLowerU = new int[]{2130969903, 2130969904, 2130969908, 2130969909};
        styleableLowerV = new int[]{2130969400, 2130969401, 2130969402};
        // A second zero-length array, with the same behavior as styleableLowerD.
        styleableLowerZ = new int[0];
        styleableA = new int[]{16843033, 2130969890, 2130970102, 2130970103};
        styleableB = new int[]{16843074, 2130970088, 2130970089, 2130970090};
        styleableC = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        styleableD = new int[]{16842804, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130969045, 2130969046, 2130969049, 2130969051, 2130969053, 2130969054, 2130969055, 2130969056, 2130969077, 2130969160, 2130969196, 2130969206, 2130969329, 2130969408, 2130970001, 2130970058};
        styleableE = new int[]{16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968617, 2130968619, 2130968620, 2130968621, 2130968622, 2130968655, 2130968711, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968752, 2130968753, 2130968785, 2130968796, 2130968865, 2130968866, 2130968867, 2130968869, 2130968870, 2130968871, 2130968872, 2130968891, 2130968893, 2130968904, 2130968933, 2130968997, 2130968998, 2130968999, 2130969003, 2130969009, 2130969061, 2130969062, 2130969070, 2130969071, 2130969072, 2130969237, 2130969255, 2130969412, 2130969413, 2130969414, 2130969415, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969649, 2130969650, 2130969651, 2130969696, 2130969698, 2130969717, 2130969720, 2130969721, 2130969722, 2130969773, 2130969774, 2130969776, 2130969777, 2130969880, 2130969881, 2130969965, 2130970024, 2130970026, 2130970027, 2130970028, 2130970030, 2130970031, 2130970032, 2130970033, 2130970045, 2130970046, 2130970123, 2130970124, 2130970126, 2130970127, 2130970164, 2130970197, 2130970198, 2130970199, 2130970200, 2130970201, 2130970202, 2130970203, 2130970204, 2130970205, 2130970206};
        // The order here fixes the slotF values. For example, slotF_8 reads 2130969506 and slotF_9
        // reads 2130969630.
        styleableF = new int[]{2130968664, 2130968676, 2130968677, 2130968679, 2130968680, 2130968681, 2130969239, 2130969240, 2130969506, 2130969630, 2130970162, 2130970163};
        styleableS = new int[]{16843065, 2130969228, 2130969264, 2130969561, 2130969838, 2130969840, 2130970135, 2130970138, 2130970143};
        styleableT = new int[]{2130968618, 2130968673, 2130969073, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969232, 2130969516, 2130969623, 2130969642, 2130969644, 2130969645, 2130969732};
        styleableU = new int[]{16843072, 2130968908, 2130969295};
        // Index 22 of this list is 2130969802. It lies between the slotY_21 value, 2130969794, and
        // the slotY_23 value, 2130969836.
        styleableY = new int[]{16843039, 16843040, 16843840, 2130968673, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968694, 2130968695, 2130968696, 2130968697, 2130969216, 2130969452, 2130969453, 2130969454, 2130969642, 2130969644, 2130969645, 2130969648, 2130969794, 2130969802, 2130969836};
        styleableLowerW0 = new int[]{2130968623};
        styleableLowerX0 = new int[]{2130969716, 2130969835};
        styleableLowerY0 = new int[]{16843071, 16843072, 2130968756, 2130968757, 2130968760, 2130968762, 2130968763, 2130968766, 2130968924, 2130968925, 2130968927, 2130968928, 2130968930};
        styleableLowerZ0 = new int[]{16843016, 2130968782, 2130968783, 2130968784};
        // These 42 values back slotA0_0 through slotA0_41. The first seven, from 16842804 to
        // 16843237, come before the larger run that starts at 2130968788.
        styleableA0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968788, 2130968789, 2130968793, 2130968794, 2130968797, 2130968798, 2130968799, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968812, 2130968813, 2130968814, 2130968816, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130969090, 2130969229, 2130969243, 2130969247, 2130969736, 2130969794, 2130969802, 2130969842, 2130970047, 2130970066};
        styleableLowerQ1 = new int[]{2130968787, 2130968808, 2130968809, 2130968810, 2130969790, 2130969854, 2130969855};
        styleableLowerR1 = new int[]{2130969265, 2130969267, 2130969270};
        styleableLowerS1 = new int[]{2130968841, 2130968844};
        styleableLowerV1 = new int[]{2130968842, 2130969485, 2130969791};
        // The order of these 24 values determines each slotLowerZ1 lookup. slotLowerZ1_4 reads
        // 2130969108, the first of eight consecutive values that end at 2130969115.
        styleableLowerZ1 = new int[]{2130968856, 2130968857, 2130968858, 2130968931, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969123, 2130969208, 2130969509, 2130969767, 2130969769, 2130969919, 2130970105, 2130970107, 2130970109, 2130970116, 2130970119, 2130970122};
        styleableY1 = new int[]{2130969338, 2130969339};
        styleableLowerB2 = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969323};
        styleableLowerC2 = new int[]{16843015, 2130968744, 2130968754, 2130968755};
        // styleableLowerD2 and styleableLowerG2 share a long common run. However, styleableLowerG2
        // places 16843189 and 16843190 right after 16843072. As a result, 16843551 sits at index
        // 13 here but at index 15 in styleableLowerG2, so a position computed for one array is
        // wrong for the other.
        styleableLowerD2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968630, 2130968683, 2130968684, 2130968685, 2130968780, 2130968913, 2130968914, 2130969043, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969219, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969398, 2130969403, 2130969611, 2130969612, 2130969658, 2130969689, 2130969694, 2130969711, 2130969712, 2130969713, 2130970146, 2130970148, 2130970150, 2130970169};
        // styleableLowerE2 overlaps heavily with styleableLowerD2 but has its own sequence of
        // smaller values. Shared IDs land at different indices in the two arrays.
        styleableLowerE2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968683, 2130968684, 2130968685, 2130968780, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968910, 2130968913, 2130968914, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969219, 2130969332, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969398, 2130969399, 2130969403};
        styleableLowerF2 = new int[]{2130968916, 2130969693};
        styleableLowerG2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968630, 2130968683, 2130968684, 2130968685, 2130968780, 2130968909, 2130968913, 2130968914, 2130968994, 2130969043, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969219, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969382, 2130969383, 2130969384, 2130969385, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969398, 2130969403, 2130969611, 2130969612, 2130969658, 2130969689, 2130969694, 2130969713, 2130970148, 2130970150};
        styleableLowerH2 = new int[]{2130969322, 2130969917};
        styleableLowerI2 = new int[]{16842931, 2130969335, 2130969336, 2130969337, 2130969386, 2130969396, 2130969397};
        styleableLowerJ2 = new int[]{2130968653, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968979, 2130968980, 2130968981, 2130969559};
        styleableLowerK2 = new int[]{2130968650, 2130968651, 2130968682, 2130968864, 2130969052, 2130969215, 2130969879, 2130970073};
        styleableLowerL2 = new int[]{2130969073};
        styleableLowerM2 = new int[]{2130968855, 2130969073, 2130969116, 2130969117, 2130969229, 2130969842, 2130969846};
        styleableLowerN2 = new int[]{2130968686, 2130968687};
        // Index 6 here is 2130969131, and the next 21 values rise by one each up to index 27
        // (2130969152). Only the first two values of that run, at indices 6 and 7, have slot
        // names.
        styleableLowerQ2 = new int[]{16842766, 2130968673, 2130968674, 2130968709, 2130969073, 2130969090, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969229, 2130969241, 2130969508, 2130969705, 2130969736, 2130969794, 2130969802, 2130969842, 2130970158};
        styleableG2 = new int[]{2130968686};
        styleableI2 = new int[]{2130969312, 2130969409};
        styleableJ2 = new int[]{2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204};
        styleableK2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969195, 2130969205, 2130969206, 2130969207, 2130970155};
        styleableL2 = new int[]{16843017, 16843264, 2130969211};
        // styleableP2 is {16842755, 16842960, 16842961}, while styleableQ2 omits the middle value.
        // 16842961 is therefore at index 2 here but at index 1 in styleableQ2.
        styleableP2 = new int[]{16842755, 16842960, 16842961};
        styleableQ2 = new int[]{16842755, 16842961};
        styleableR2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        styleableS2 = new int[]{16843173, 16844052};
        styleableT2 = new int[]{2130968626, 2130968700, 2130968732, 2130968932, 2130968969, 2130969256, 2130969257, 2130969258, 2130969259, 2130969640, 2130969738, 2130969739, 2130969762, 2130970171};
        styleableU2 = new int[]{2130969452, 2130969453, 2130969454, 2130969642, 2130969644, 2130969645, 2130969648};
        styleableV2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968971, 2130969212, 2130969611, 2130969613, 2130970146, 2130970148, 2130970150};
        // styleableW2 and styleableY2 both have 21 entries and share their first 16. They differ
        // only in the tail: this array ends with 2130970173 to 2130970177, and styleableY2 ends
        // with 2130970172 to 2130970176.
        styleableW2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968971, 2130969212, 2130969611, 2130969613, 2130970148, 2130970150, 2130970173, 2130970174, 2130970175, 2130970176, 2130970177};
        styleableX2 = new int[]{2130968971, 2130969043, 2130969212, 2130969320, 2130969613, 2130969658, 2130969660, 2130969661, 2130969662, 2130969663, 2130969856, 2130970148};
        styleableY2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968971, 2130969212, 2130969611, 2130969613, 2130970148, 2130970150, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176};
        styleableZ2 = new int[]{2130969212, 2130969613, 2130969614, 2130969615, 2130969632, 2130969634, 2130969635, 2130970152, 2130970153, 2130970154, 2130970166, 2130970167, 2130970168};
        // styleableLowerA3 uses many of the same values as styleableLowerD2 but leaves out others.
        // For example, it drops 2130969374, which styleableLowerD2 includes, so shared IDs sit at
        // different positions.
        styleableLowerA3 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968683, 2130968684, 2130968685, 2130968780, 2130968913, 2130968914, 2130969219, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969398, 2130969403, 2130969507, 2130969512, 2130969560, 2130969564};
        styleableLowerB3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969001, 2130969006, 2130969514, 2130969841};
        styleableLowerC3 = new int[]{16842931, 16842996, 16842997, 16843137};
        styleableLowerD3 = new int[]{2130969262, 2130969266};
        styleableLowerE3 = new int[]{16843436, 16843437};
        styleableLowerF3 = new int[]{2130968666, 2130968667, 2130968668, 2130968669};
        styleableLowerK3 = new int[]{2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462};
        styleableLowerL3 = new int[]{16843296, 16843916, 2130969849, 2130969850, 2130969851, 2130969852};
        // These 22 values back the slotLowerS3 constants. Index 17 is 2130969794 and index 18 is
        // 2130969802, neither of which has a slot name.
        styleableLowerS3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968673, 2130968674, 2130968941, 2130969073, 2130969242, 2130969244, 2130969245, 2130969246, 2130969248, 2130969249, 2130969736, 2130969794, 2130969802, 2130969921, 2130969922, 2130970121};
        styleableN3 = new int[]{16842766, 2130968786, 2130969790, 2130969855};
        // styleableS3's unnamed positions are index 0 (16843277) and index 5 (2130969629). All
        // other positions have slots.
        styleableS3 = new int[]{16843277, 2130968983, 2130968984, 2130968985, 2130968986, 2130969629, 2130969719, 2130970211, 2130970212, 2130970213};
        styleableLowerB4 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969293, 2130969305, 2130969306, 2130969313, 2130969314, 2130969318};
        styleableLowerM4 = new int[]{16843237, 2130968761, 2130968788, 2130968790, 2130968791, 2130968792, 2130968793, 2130969736, 2130969794, 2130969802, 2130969905, 2130969921, 2130969922};
        // Index 5 of styleableLowerN4 is 2130968754, the position that no slotLowerN4 constant
        // names. The last value, 2130970160, also opens index 1 of styleableA4.
        styleableLowerN4 = new int[]{16843015, 2130968744, 2130968746, 2130968748, 2130968749, 2130968754, 2130968779, 2130968795, 2130969092, 2130969099, 2130970160};
        styleableLowerY4 = new int[]{2130969906, 2130969907};
        styleableLowerZ4 = new int[]{2130969002, 2130969004, 2130969005, 2130969008, 2130969330};
        // styleableA4 is two values that both also appear in styleableLowerN4, at its indices 5
        // and 10.
        styleableA4 = new int[]{2130968754, 2130970160};
        // styleableD4 is exactly the pair 2130969794 and 2130969802, which recurs inside many
        // larger arrays in this block.
        styleableD4 = new int[]{2130969794, 2130969802};
        styleableG4 = new int[]{2130970076, 2130970077, 2130970078, 2130970139, 2130970140, 2130970141};
        // styleableH4 and styleableL4 share indices 1 and 2 and differ only at index 0.
        styleableH4 = new int[]{16843958, 16844159, 2130969408};
        styleableL4 = new int[]{16842804, 16844159, 2130969408};
        styleableP4 = new int[]{2130968843, 2130969321};
        styleableQ4 = new int[]{2130969428, 2130969430, 2130969623, 2130969931, 2130970106};
        styleableW4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        styleableX4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968625, 2130968917, 2130969248, 2130969249, 2130969631, 2130969839, 2130970129};
        styleableY4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969704, 2130969924};
        styleableZ4 = new int[]{2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570};
        styleableLowerA5 = new int[]{2130968627, 2130968630, 2130969043, 2130969610, 2130969612, 2130969658, 2130969711, 2130969712, 2130969713, 2130970148};
        styleableLowerB5 = new int[]{2130969633, 2130969636};
        styleableLowerC5 = new int[]{2130968634, 2130968970, 2130969332, 2130969571, 2130969611, 2130969843};
        styleableLowerD5 = new int[]{2130968987, 2130969333};
        styleableLowerE5 = new int[]{2130969997, 2130969998, 2130969999};
        styleableLowerF5 = new int[]{16843093, 16843097, 16843173, 2130969451, 2130969794};
        styleableLowerL5 = new int[]{2130968673, 2130969073, 2130969291, 2130969292, 2130969297, 2130969298, 2130969302, 2130969303, 2130969304, 2130969316, 2130969317, 2130969318, 2130969326, 2130969515};
        styleableA5 = new int[]{2130969222, 2130969300, 2130969517, 2130969642, 2130969648};
        // These 35 values back the slotB5 constants. Index 28 is 2130969515 and index 29 is
        // 2130969794, and both lack slot names.
        styleableB5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968715, 2130969004, 2130969005, 2130969059, 2130969073, 2130969222, 2130969292, 2130969294, 2130969296, 2130969297, 2130969298, 2130969299, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969315, 2130969318, 2130969319, 2130969515, 2130969794, 2130969802, 2130969925, 2130969926, 2130969927, 2130969928, 2130970130};
        styleableLowerJ6 = new int[]{2130968840, 2130969996};
        styleableLowerK6 = new int[]{2130968654, 2130969039, 2130969040, 2130969041, 2130969407, 2130969503, 2130969511, 2130969616, 2130969627, 2130969638, 2130969737, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130970131, 2130970132, 2130970133};
        styleableLowerL6 = new int[]{16843126, 16843465, 2130969639};
        styleableLowerM6 = new int[]{2130969901};
        styleableLowerN6 = new int[]{16842972, 16843551, 2130969374, 2130969611, 2130970169};
        // The single value 2130969485 here also appears at index 1 of styleableLowerV1.
        styleableLowerO6 = new int[]{2130969485};
        styleableLowerQ6 = new int[]{2130969562, 2130970161};
        styleableLowerR6 = new int[]{2130969641, 2130969647};
        styleableLowerS6 = new int[]{16842948, 16842987, 16842993, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969334, 2130969734, 2130969878, 2130969891};
        styleableLowerT6 = new int[]{2130969273};
        styleableLowerV6 = new int[]{2130968693};
        styleableLowerX6 = new int[]{16842804, 16843087, 16843088, 2130968988, 2130968990, 2130969073, 2130969209, 2130969230, 2130969623, 2130969921, 2130969922, 2130970104};
        styleableLowerY6 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968628, 2130968629, 2130968656, 2130968845, 2130968907, 2130968989, 2130969217, 2130969222, 2130969230, 2130969250, 2130969331, 2130969714, 2130969715, 2130969770, 2130969771, 2130969772, 2130969929, 2130969956, 2130970159, 2130970170};
        // These ten values are read through slotLowerZ6_0 to slotLowerZ6_9. The gap at 2130968941
        // means the values are not simply the first value plus the index.
        styleableLowerZ6 = new int[]{2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946};
        // In styleableK6, indices 7 and 8 hold 2130969794 and 2130969802 and have no slot names.
        // Index 9 (2130969921) and index 10 (2130969922) do.
        styleableK6 = new int[]{2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130969794, 2130969802, 2130969921, 2130969922};
        // Of styleableU6's eight values, only indices 2 to 6 have slot names. Index 7, 2130969802,
        // is reachable only by literal index.
        styleableU6 = new int[]{16843039, 16843040, 16843840, 2130968673, 2130968688, 2130968935, 2130969794, 2130969802};
        // Index 1 of styleableLowerA7 is 16842788, which no slot names. slotLowerA7_2 reads
        // 16843078.
        styleableLowerA7 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969220, 2130969221, 2130969324, 2130969325, 2130969563, 2130970074, 2130970075, 2130970079, 2130970080, 2130970081, 2130970085, 2130970086, 2130970087, 2130970091, 2130970135, 2130970136, 2130970137, 2130970142};
        styleableLowerX7 = new int[]{2130969875, 2130969876, 2130969877};
        styleableLowerY7 = new int[]{16843039, 2130968615, 2130968631, 2130968670, 2130968673, 2130968674, 2130969073, 2130969504, 2130969794, 2130969802};
        styleableJ7 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969697};
        styleableK7 = new int[]{16842960, 2130968915};
        // styleableL7 has the same contents as styleableLowerH, built as a separate array.
        styleableL7 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // styleableM7's only value, 16843161, is also index 1 of styleableLowerI and index 0 of
        // styleableLowerJ.
        styleableM7 = new int[]{16843161};
        styleableN7 = new int[]{2130968991};
        styleableO7 = new int[]{16843044, 16843045, 16843074, 2130969844, 2130969883, 2130969963, 2130969964, 2130969966, 2130970082, 2130970083, 2130970084, 2130970134, 2130970144, 2130970145};
        styleableP7 = new int[]{2130970160};
        styleableQ7 = new int[]{16842754, 16842994, 16843087};
        // These 27 values are what slotU7_0 through slotU7_26 select. The skipped numbers
        // 2130969989 and 2130969992 are why the later slots do not equal the value minus
        // 2130969967.
        styleableU7 = new int[]{2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969990, 2130969991, 2130969993, 2130969994, 2130969995};
        // styleableLowerW8 has 16 values. Index 11 (16844165), index 13 (2130969206) and index 15
        // (2130970058) are the positions without slot names.
        styleableLowerW8 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969196, 2130969206, 2130970001, 2130970058};
        styleableK8 = new int[]{2130970053};
        // These 72 values back the slotM8 constants. Indices 60 and 61, the pair 2130969794 and
        // 2130969802, are unnamed. Index 62 starts the run from 2130969894 to 2130969900.
        styleableM8 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968720, 2130968721, 2130968722, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969100, 2130969101, 2130969107, 2130969224, 2130969225, 2130969226, 2130969227, 2130969233, 2130969234, 2130969235, 2130969236, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969690, 2130969691, 2130969692, 2130969701, 2130969702, 2130969703, 2130969794, 2130969802, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969952, 2130969953, 2130969954};
        // styleableLowerFa has three values, read through slotLowerFa_0 to slotLowerFa_2.
        styleableLowerFa = new int[]{16842804, 2130969088, 2130969089};
        styleableLowerJa = new int[]{16842927, 16843072, 2130968745, 2130968853, 2130968854, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130969427, 2130969429, 2130969505, 2130969515, 2130969621, 2130969622, 2130969697, 2130969930, 2130969932, 2130969933, 2130970105, 2130970110, 2130970111, 2130970112, 2130970113, 2130970114, 2130970115, 2130970117, 2130970118};
        // These eight values back slotLowerKa_0 to slotLowerKa_7. The final one, 2130968673, is
        // read by slotLowerKa_7.
        styleableLowerKa = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968673};
        styleableLowerTa = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970146};
        styleableLowerUa = new int[]{16842960, 2130968662, 2130968911, 2130968912, 2130969063, 2130969333, 2130969608, 2130969658, 2130969892, 2130970147, 2130970149};
        styleableLowerVa = new int[]{2130968915, 2130969728, 2130969729, 2130969730, 2130969731};
        styleableLowerWa = new int[]{16842752, 16842970, 2130969643, 2130969646, 2130970072};
        styleableLowerXa = new int[]{16842964, 2130968673, 2130968674};
        // styleableLowerYa holds one value, 16842948, which is also index 0 of styleableLowerD2,
        // styleableLowerE2 and styleableLowerG2.
        styleableLowerYa = new int[]{16842948};
        // styleableLowerZa is the last array assigned. It holds three values and has no slot
        // constants.
        styleableLowerZa = new int[]{16842960, 16842994, 16842995};
    }
}
