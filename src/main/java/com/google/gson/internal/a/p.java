/*
 * Gson's reflective factory: for a non-primitive type it collects the fields of the class and each
 * superclass that the excluder lets through for reading or writing, binds each to its JSON name as
 * a q, and returns an r holding the type's ObjectConstructor and the name-to-field map. The
 * excluder decides per direction, so a field may be written but not read, or the reverse. A
 * field's JSON name comes from @SerializedName, or else from the naming strategy.
 */
package com.google.gson.internal.a;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public final class p
  implements TypeAdapterFactory
{
  private final ConstructorConstructor a;
  private final FieldNamingStrategy b;
  private final Excluder c;
  
  public p(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingPolicy, Excluder excluder)
  {
    this.a = constructorConstructor;
    this.b = fieldNamingPolicy;
    this.c = excluder;
  }
  
  /**
   * The primitive flag is taken from the resolved raw type so that q can skip storing a null into
   * a primitive field.
   */
  private s a(Gson gson, Field field, String name, TypeToken<?> fieldType, boolean serialize, boolean deserialize)
  {
    boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
    return new q(this, name, serialize, deserialize, gson, fieldType, field, isPrimitive);
  }
  
  private String a(Field field)
  {
    SerializedName annotation = (SerializedName)field.getAnnotation(SerializedName.class);
    if (annotation == null) {
      return this.b.translateName(field);
    }
    return annotation.value();
  }
  
  private Map<String, s> a(Gson gson, TypeToken<?> typeToken, Class<?> rawType)
  {
    Map<String, s> result = new LinkedHashMap<String, s>();
    if (rawType.isInterface()) {
      return result;
    }
    // The declared type is captured before the loop because typeToken is reassigned to each
    // superclass, and the error message must name the original type.
    Type declaredType = typeToken.getType();
    // Walks up the class hierarchy, resolving each superclass against the current type.
    while (rawType != Object.class)
    {
      Field[] fields = rawType.getDeclaredFields();
      for (Field field : fields)
      {
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        if ((serialize) || (deserialize))
        {
          field.setAccessible(true);
          Type fieldType = $Gson$Types.resolve(typeToken.getType(), rawType, field.getGenericType());
          s boundField = a(gson, field, a(field), TypeToken.get(fieldType), serialize, deserialize);
          // The LinkedHashMap keeps fields in the order they are found, subclass first; a second
          // field with the same JSON name, even one declared in a superclass, is rejected.
          s previous = result.put(boundField.g, boundField);
          if (previous != null) {
            throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.g);
          }
        }
      }
      // Example: for Sub extends Base<String>, resolving Sub's generic superclass gives
      // Base<String>, so on the next pass a field declared as T in Base binds as String.
      typeToken = TypeToken.get($Gson$Types.resolve(typeToken.getType(), rawType, rawType.getGenericSuperclass()));
      rawType = typeToken.getRawType();
    }
    return result;
  }
  
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
  {
    Class<? super T> rawType = typeToken.getRawType();
    // Primitive classes fail this test and get null here.
    if (!Object.class.isAssignableFrom(rawType)) {
      return null;
    }
    ObjectConstructor<T> constructor = this.a.get(typeToken);
    return new r(constructor, a(gson, typeToken, rawType));
  }
  
  public boolean a(Field field, boolean serialize)
  {
    return (!this.c.excludeClass(field.getType(), serialize)) && (!this.c.excludeField(field, serialize));
  }
}
