/*
 * Maps items to and from JSON strings with a supplied Gson. The element Class is kept so lists can
 * be read: unmapAsList hands Gson a hand-built ParameterizedType for List of that class, because
 * the generic T is erased at runtime.
 */
package com.pelnenix.android.library.database2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class JsonDataMapper<T> implements DataMapper<T, String, String> {
	private Gson mGson;
	private Type mType;
	private Class<T> mClass;

	public JsonDataMapper(Gson gson, Class<T> clazz) {
		mGson = gson;
		// For a plain Class, TypeToken gives that class itself as the Type.
		mType = TypeToken.get(clazz).getType();
		mClass = clazz;
	}

	@Override
	public T unmap(String src) {
		return mGson.fromJson(src, mType);
	}

	@Override
	public String map(T dest) {
		return mGson.toJson(dest);
	}

	public String map(List<T> dest) {
		return mGson.toJson(dest);
	}

	@Override
	public List<T> unmapAsList(String src) {
		return mGson.fromJson(src, new ListOfSomething<>(mClass));
	}

	// Describes List<Foo> for a wrapped class Foo, with no owner type; Gson reads only these three
	// methods to pick the element type.
	private class ListOfSomething<X> implements ParameterizedType {

		private Class<?> wrapped;

		public ListOfSomething(Class<X> wrapped) {
			this.wrapped = wrapped;
		}

		public Type[] getActualTypeArguments() {
			return new Type[]{wrapped};
		}

		public Type getRawType() {
			return List.class;
		}

		public Type getOwnerType() {
			return null;
		}
	}
}
