/*
 * Converts an HTTP response body into the target type given at construction, with special handling
 * for BaseEvent subtypes. parseEvent handles two cases: the type is BaseEvent<X> itself, or it is
 * a class whose direct superclass is BaseEvent<X>. In either case it builds an empty event of the
 * declared type, records X's raw class, and parses the body as X into the event's data field. For
 * any other type, convertBody parses the whole body as the declared type. The jsonConverter field
 * is replaced on each parse, so it only holds the converter used last.
 */
package com.iqiyi.feeds;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.BaseEvent;

import retrofit2.Converter;

//解决Event与Json一起解析，泛型问题，直接解泛型，用type标记
public class EventResponseConverter<T> implements Converter {
  final String tag = EventResponseConverter.class.getSimpleName();
  JsonResponseBodyConverter jsonConverter;
  Type type;

  public EventResponseConverter(Type type) {
    this.type = type;
  }

  /**
   * Reduces any reflective type to a Class. For example, List<String> gives List.class, and a
   * generic array of String gives String[].class by making a zero-length array. A type variable
   * gives Object.class, and ? extends Number gives Number.class through its first upper bound. Any
   * other kind of type, or null, gives null.
   */
  public static Class<?> getRawClass(Type type) {
    if (type instanceof Class) {
      return (Class<?>) type;
    } else if (type instanceof ParameterizedType) {
      return (Class<?>) ((ParameterizedType) type).getRawType();
    } else if (type instanceof GenericArrayType) {
      return Array.newInstance(getRawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
    } else if (type instanceof TypeVariable) {
      return Object.class;
    } else if (type instanceof WildcardType) {
      return getRawClass(((WildcardType) type).getUpperBounds()[0]);
    } else {
      String className = type == null ? "null" : type.getClass().getName();
      return null;
    }
  }

  public T convertBody(ResponseBody value) throws IOException {
    T t = parseEvent(value);
    // A null result means the type is not one of the BaseEvent forms that parseEvent recognises,
    // so the body is parsed directly as the declared type.
    if (t == null) {
      jsonConverter = new JsonResponseBodyConverter(type);
      t = (T) jsonConverter.convertBody(value);
    }
    return t;
  }

  private T parseEvent(ResponseBody value) throws IOException {
    BaseEvent event = null;
    Type dataType = null;//entity真实泛型
    ParameterizedType entityPt = null;//BaseEvent泛型

    try {
      if (type instanceof ParameterizedType) {
        if (((ParameterizedType) type).getRawType() == BaseEvent.class) {
          entityPt = (ParameterizedType) type;
          dataType = entityPt.getActualTypeArguments()[0];
        }
      } else if (type instanceof Class && ((Class<?>) type).getGenericSuperclass() instanceof ParameterizedType) {
        ParameterizedType pt = (ParameterizedType) ((Class<?>) type).getGenericSuperclass();
        if (pt.getRawType() == BaseEvent.class) {
          entityPt = pt;
          dataType = entityPt.getActualTypeArguments()[0];
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (entityPt != null && dataType != null) {
      jsonConverter = new JsonResponseBodyConverter(dataType);
      // Parsing "{}" as the full declared type yields an instance with default fields; the parsed
      // payload is then placed into its data field.
      event = (BaseEvent) FastJsonUtils.parseType("{}", type);
      try {
        event.dataClass = getRawClass(dataType);
      } catch (Exception e) {
        e.printStackTrace();
      }
      event.data = jsonConverter.convertBody(value);
    }

    return (T) event;
  }

  // retrofit2.Converter methods
  @Override
  public Object convert(Object value) throws IOException {
    return convertBody((ResponseBody) value);
  }
}
