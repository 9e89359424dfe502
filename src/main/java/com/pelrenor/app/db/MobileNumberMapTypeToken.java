package com.pelrenor.app.db;

import com.pelrenor.app.models.MobileNumber;

import hk.a_2;

import java.util.HashMap;

/**
 * Subclassing keeps HashMap<Integer, MobileNumber> in the generic superclass, where type erasure
 * does not remove it.
 */
class MobileNumberMapTypeToken extends a_2<HashMap<Integer, MobileNumber>> {
}
