// Stand-in for DataFixerUpper's MapCodec: decodes a recipe's JSON object into a value.
package com.mojang.serialization;

import com.google.gson.JsonObject;

public interface MapCodec<A> {
	A decode(JsonObject json);

	static <A> MapCodec<A> unit(A value) {
		return json -> value;
	}
}
