/*
 * Gson factory for any Map type. It splits the map type into key and value types, picks an adapter
 * for each, obtains an ObjectConstructor for the map type, and passes them, together with this
 * factory and its flag b, to l; types that are not maps get null.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public final class k
  implements TypeAdapterFactory
{
  private final ConstructorConstructor a;
  final boolean b;
  
  public k(ConstructorConstructor constructorConstructor, boolean flag)
  {
    this.a = constructorConstructor;
    this.b = flag;
  }
  
  private TypeAdapter<?> a(Gson gson, Type type)
  {
    // Boolean keys, primitive or boxed, use y.f instead of the Boolean adapter Gson would return;
    // every other key type goes through Gson.
    if ((type == Boolean.TYPE) || (type == Boolean.class)) {
      return y.f;
    }
    return gson.getAdapter(TypeToken.get(type));
  }
  
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
  {
    Type type = typeToken.getType();
    if (!Map.class.isAssignableFrom(typeToken.getRawType())) {
      return null;
    }
    Type[] keyAndValueTypes = $Gson$Types.getMapKeyAndValueTypes(type, $Gson$Types.getRawType(type));
    TypeAdapter<?> keyAdapter = a(gson, keyAndValueTypes[0]);
    TypeAdapter valueAdapter = gson.getAdapter(TypeToken.get(keyAndValueTypes[1]));
    ObjectConstructor constructor = this.a.get(typeToken);
    return new l(this, gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], valueAdapter, constructor);
  }
}
