/*
 * Gson factory for any Collection type: it finds the element type, asks Gson for that element's
 * adapter, gets an ObjectConstructor for the collection type from the shared
 * ConstructorConstructor, and hands all of them to d. Types that are not collections get null, so
 * another factory handles them.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;

public final class c
  implements TypeAdapterFactory
{
  private final ConstructorConstructor a;
  
  public c(ConstructorConstructor constructorConstructor)
  {
    this.a = constructorConstructor;
  }
  
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
  {
    Type type = typeToken.getType();
    Class<? super T> rawType = typeToken.getRawType();
    if (!Collection.class.isAssignableFrom(rawType))
    {
      return null;
    }
    // For ArrayList<String> the element type resolved here is String.
    Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
    TypeAdapter elementAdapter = gson.getAdapter(TypeToken.get(elementType));
    ObjectConstructor constructor = this.a.get(typeToken);
    return new d(gson, elementType, elementAdapter, constructor);
  }
}
