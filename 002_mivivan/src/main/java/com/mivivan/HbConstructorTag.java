package com.mivivan;

/**
 * Marker type that only selects the package-private constructor of SessionOpenTask.
 */
class HbConstructorTag {
}
