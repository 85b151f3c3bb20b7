/*
 * Wraps a declared-type adapter so that writing can switch to the adapter for a value's actual
 * class, while reading always uses the declared adapter.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class x<T>
  extends TypeAdapter<T>
{
  private final Gson a;
  private final TypeAdapter<T> b;
  private final Type c;
  
  x(Gson gson, TypeAdapter<T> delegate, Type type)
  {
    this.a = gson;
    this.b = delegate;
    this.c = type;
  }
  
  // Uses the value's runtime class when the declared type is too general.
  private Type a(Type type, Object value)
  {
    // Any Class declared type, not only Object, is swapped for the value's class; a
    // ParameterizedType or GenericArrayType declared type is kept, and so is any declared type
    // when the value is null.
    if ((value != null) && ((type == Object.class) || ((type instanceof TypeVariable)) || ((type instanceof Class)))) {
      type = value.getClass();
    }
    return type;
  }
  
  @Override
  public void write(JsonWriter writer, T value)
    throws IOException
  {
    TypeAdapter chosen = this.b;
    Type runtimeType = a(this.c, value);
    // Identity comparison: when the value's class is the declared class itself, the delegate is
    // used without a lookup.
    if (runtimeType != this.c)
    {
      chosen = this.a.getAdapter(TypeToken.get(runtimeType));
      // A reflective runtime adapter loses to a declared non-reflective one.
      if ((chosen instanceof r) && (!(this.b instanceof r))) {
        chosen = this.b;
      }
    }
    chosen.write(writer, value);
  }
  
  @Override
  public T read(JsonReader reader)
    throws IOException
  {
    return this.b.read(reader);
  }
}
