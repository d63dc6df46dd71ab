package com.common.base.reflect;

import java.lang.reflect.Type;

final class TypeRef<T>
  extends TypeBase<T>
{
  public TypeRef(Type type)
  {
    // Delegates to TypeBase with the byte argument always fixed at 0.
    super(type, (byte) 0);
  }
}
