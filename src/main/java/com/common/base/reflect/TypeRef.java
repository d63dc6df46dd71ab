package com.common.base.reflect;

import java.lang.reflect.Type;

final class TypeRef<T>
  extends com.alibaba.fastjson.TypeReference<T>
{
  private final Type type;

  public TypeRef(Type type)
  {
    // Holds the given type in place of the one TypeReference reads from the subclass.
    this.type = type;
  }

  @Override
  public Type getType()
  {
    return type;
  }
}
