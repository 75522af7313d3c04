/*
 * Holds int resource identifiers as static constants in one class with no methods or state. A
 * large block assigns literal values to letter-based names. After it come fields that alias
 * R.string entries: one for a file-size format and seven under nfc-prefixed names. Callers read
 * these fields directly.
 */
package app.resources2;

/**
 * Each literal field is a static final int compile-time constant, so javac copies its value into
 * every class that reads it, and editing a value here takes effect there only after those callers
 * are recompiled. Each letter row holds up to three names: no suffix, 0 and 1. resZ has no 1
 * variant. Values rise down each column but are not contiguous. For example, resE is 2131886477
 * and resF is 2131886479, so no id can be found by adding one to its neighbour.
 */
public final class ResourceIds {
	// @formatter:off
	public static final int
		resA = 2131886473, resA0 = 2131886553, resA1 = 2131886644,
		resB = 2131886474, resB0 = 2131886555, resB1 = 2131886645,
		resC = 2131886475, resC0 = 2131886557, resC1 = 2131886646,
		resD = 2131886476, resD0 = 2131886559, resD1 = 2131886647,
		resE = 2131886477, resE0 = 2131886562, resE1 = 2131886649,
		resF = 2131886479, resF0 = 2131886564, resF1 = 2131886650,
		resG = 2131886480, resG0 = 2131886567, resG1 = 2131886651,
		resH = 2131886481, resH0 = 2131886568, resH1 = 2131886652,
		resI = 2131886482, resI0 = 2131886570, resI1 = 2131886653,
		resJ = 2131886483, resJ0 = 2131886572, resJ1 = 2131886654,
		resK = 2131886484, resK0 = 2131886574, resK1 = 2131886655,
		resL = 2131886485, resL0 = 2131886576, resL1 = 2131886656,
		resM = 2131886486, resM0 = 2131886578, resM1 = 2131886657,
		resN = 2131886487, resN0 = 2131886581, resN1 = 2131886658,
		resO = 2131886488, resO0 = 2131886582, resO1 = 2131886659,
		resP = 2131886489, resP0 = 2131886583, resP1 = 2131886660,
		resQ = 2131886490, resQ0 = 2131886584, resQ1 = 2131886661,
		resR = 2131886493, resR0 = 2131886585, resR1 = 2131886662,
		resS = 2131886496, resS0 = 2131886586, resS1 = 2131886663,
		resT = 2131886499, resT0 = 2131886587, resT1 = 2131886664,
		resU = 2131886500, resU0 = 2131886588, resU1 = 2131886665,
		resV = 2131886501, resV0 = 2131886591, resV1 = 2131886666,
		resW = 2131886502, resW0 = 2131886592, resW1 = 2131886667,
		resX = 2131886503, resX0 = 2131886593, resX1 = 2131886668,
		resY = 2131886504, resY0 = 2131886594, resY1 = 2131886669,
		resZ = 2131886505, resZ0 = 2131886597,
		resLowerA = 2131886086, resLowerA0 = 2131886506, resLowerA1 = 2131886598,
		resLowerB = 2131886087, resLowerB0 = 2131886510, resLowerB1 = 2131886599,
		resLowerC = 2131886115, resLowerC0 = 2131886515, resLowerC1 = 2131886600,
		resLowerD = 2131886116, resLowerD0 = 2131886521, resLowerD1 = 2131886601,
		resLowerE = 2131886198, resLowerE0 = 2131886522, resLowerE1 = 2131886602,
		resLowerF = 2131886199, resLowerF0 = 2131886523, resLowerF1 = 2131886603,
		resLowerG = 2131886220, resLowerG0 = 2131886524, resLowerG1 = 2131886610,
		resLowerH = 2131886221, resLowerH0 = 2131886527, resLowerH1 = 2131886611,
		resLowerI = 2131886222, resLowerI0 = 2131886528, resLowerI1 = 2131886612,
		resLowerJ = 2131886223, resLowerJ0 = 2131886529, resLowerJ1 = 2131886613,
		resLowerK = 2131886454, resLowerK0 = 2131886530, resLowerK1 = 2131886614,
		resLowerL = 2131886455, resLowerL0 = 2131886531, resLowerL1 = 2131886615,
		resLowerM = 2131886459, resLowerM0 = 2131886532, resLowerM1 = 2131886616,
		resLowerN = 2131886460, resLowerN0 = 2131886533, resLowerN1 = 2131886617,
		resLowerO = 2131886461, resLowerO0 = 2131886534, resLowerO1 = 2131886618,
		resLowerP = 2131886462, resLowerP0 = 2131886535, resLowerP1 = 2131886619,
		resLowerQ = 2131886463, resLowerQ0 = 2131886536, resLowerQ1 = 2131886621,
		resLowerR = 2131886464, resLowerR0 = 2131886537, resLowerR1 = 2131886622,
		resLowerS = 2131886465, resLowerS0 = 2131886538, resLowerS1 = 2131886623,
		resLowerT = 2131886466, resLowerT0 = 2131886540, resLowerT1 = 2131886624,
		resLowerU = 2131886467, resLowerU0 = 2131886541, resLowerU1 = 2131886626,
		resLowerV = 2131886468, resLowerV0 = 2131886542, resLowerV1 = 2131886629,
		resLowerW = 2131886469, resLowerW0 = 2131886545, resLowerW1 = 2131886631,
		resLowerX = 2131886470, resLowerX0 = 2131886546, resLowerX1 = 2131886638,
		resLowerY = 2131886471, resLowerY0 = 2131886550, resLowerY1 = 2131886639,
		resLowerZ = 2131886472, resLowerZ0 = 2131886552, resLowerZ1 = 2131886642;
	// @formatter:on

	public static final int fileSizeFormat = R.string.poa_file_size_format;
	/**
	 * Unlike the literal block, these fields take their values from R.string, so a renumbering
	 * there reaches them without editing this file. The seven nfc names form three title and
	 * description pairs, plus nfcScanPassportTitle beside nfcScanTitle.
	 */
	public static final int
		nfcScanTitle = R.string.nfc_scan_title,
		nfcScanPassportTitle = R.string.nfc_scan_passport_title,
		nfcScanDescription = R.string.nfc_scan_description,
		nfcScanningTitle = R.string.nfc_scanning_title,
		nfcScanningDescription = R.string.nfc_scanning_description,
		nfcScanSuccessTitle = R.string.nfc_scan_success_title,
		nfcScanSuccessDescription = R.string.nfc_scan_success_description;
}
