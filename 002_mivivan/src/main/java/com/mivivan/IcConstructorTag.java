package com.mivivan;

/**
 * Marker type that only selects the package-private constructor of ExcelSheetData.
 */
class IcConstructorTag {
}
