/*
 * Gson type token that captures List<Object> for untyped list deserialization.
 */
package com.vivo.scan.sdk.entry.courier;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListType extends TypeToken<List<Object>> {
}
