/*
 * Binds one reflected field to its JSON name: reading stores the adapter's result into the field
 * on the target, and writing takes the field's current value and emits it through an x, so the
 * value's runtime class can pick the adapter.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

class q
  extends s
{
  final p f;
  final Gson b;
  final TypeToken c;
  final Field d;
  final boolean e;
  final TypeAdapter<?> a;
  
  q(p factory, String name, boolean serialize, boolean deserialize, Gson gson, TypeToken fieldType, Field field, boolean isPrimitive)
  {
    super(name, serialize, deserialize);
    this.f = factory;
    this.b = gson;
    this.c = fieldType;
    this.d = field;
    this.e = isPrimitive;
    // The field's adapter is looked up once, when the binding is built, and reused for every read
    // and write.
    this.a = this.b.getAdapter(this.c);
  }
  
  @Override
  void a(JsonReader reader, Object target)
    throws IOException, IllegalAccessException
  {
    Object fieldValue = this.a.read(reader);
    // A null read never overwrites a primitive field.
    if ((fieldValue != null) || (!this.e)) {
      this.d.set(target, fieldValue);
    }
  }
  
  @Override
  void a(JsonWriter writer, Object source)
    throws IOException, IllegalAccessException
  {
    Object fieldValue = this.d.get(source);
    new x(this.b, this.a, this.c.getType()).write(writer, fieldValue);
  }
}
