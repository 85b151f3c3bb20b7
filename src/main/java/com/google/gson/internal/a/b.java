/*
 * Supplies Gson adapters for array types; for anything else create returns null so Gson moves on
 * to its next factory.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

final class b
  implements TypeAdapterFactory
{
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
  {
    Type type = typeToken.getType();
    if ((!(type instanceof GenericArrayType)) && ((!(type instanceof Class)) || (!((Class)type).isArray()))) {
      return null;
    }
    // For String[] the component is String; for a generic array List<String>[] it is List<String>,
    // whose raw class List also goes to a_2.
    Type componentType = $Gson$Types.getArrayComponentType(type);
    TypeAdapter componentAdapter = gson.getAdapter(TypeToken.get(componentType));
    return new a_2(gson, componentAdapter, $Gson$Types.getRawType(componentType));
  }
}
