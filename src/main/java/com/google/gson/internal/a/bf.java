/*
 * Gson adapter that turns an enum constant into a JSON string and back, using two maps filled once
 * in the constructor: a from serialized name to constant, b from constant to serialized name.
 */
package com.google.gson.internal.a;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class bf<T extends Enum<T>>
  extends TypeAdapter<T>
{
  private final Map<String, T> a = new HashMap();
  private final Map<T, String> b = new HashMap();
  
  public bf(Class<T> enumClass)
  {
    try
    {
      T[] constants = enumClass.getEnumConstants();
      int count = constants.length;
      int index = 0;
      while (index < count)
      {
        T constant = constants[index];
        String name = constant.name();
        // Each enum constant is a public field of its enum, so getField finds it; a
        // @SerializedName on it replaces name(), e.g. RED with @SerializedName("red") maps to
        // "red".
        SerializedName annotation = (SerializedName)enumClass.getField(name).getAnnotation(SerializedName.class);
        String serializedName = name;
        if (annotation != null) {
          serializedName = annotation.value();
        }
        this.a.put(serializedName, constant);
        this.b.put(constant, serializedName);
        index += 1;
      }
      return;
    }
    catch (NoSuchFieldException e)
    {
      throw new AssertionError();
    }
  }
  
  @Override
  public T read(JsonReader reader)
    throws IOException
  {
    if (reader.peek() == JsonToken.NULL)
    {
      reader.nextNull();
      return null;
    }
    // A string that matches no serialized name yields null rather than an error.
    return this.a.get(reader.nextString());
  }
  
  @Override
  public void write(JsonWriter writer, T value)
    throws IOException
  {
    writer.value(value == null ? null : this.b.get(value));
  }
}
