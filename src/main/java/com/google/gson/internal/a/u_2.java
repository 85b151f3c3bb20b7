/*
 * Gson factory that returns a t adapter only when the raw type is exactly java.sql.Date;
 * subclasses and all other types get null.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Date;

final class u_2
  implements TypeAdapterFactory
{
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
  {
    return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new t() : null;
  }
}
