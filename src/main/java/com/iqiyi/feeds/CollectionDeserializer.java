/*
 * Turns a JSON array into either an ArrayList or a typed Java array, then hands the result to a
 * target object or, when there is no object yet, to a map of field values keyed by the field name.
 * deserialize chooses between a null result and a parsed one. It builds the container and brackets
 * parseArrayItems with a parse context for the owning object and field. parseArrayItems first
 * narrows the declared item type against the actual type arguments of the enclosing generic type.
 * It then steps through the lexer's tokens and passes each element to an item deserializer. When
 * no type argument supplies that deserializer, it is looked up from the parser's config and cached
 * in a field for later calls.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

class CollectionDeserializer extends PropertySetter {
    /**
     * Stays null until parseArrayItems fills it in on the first call that needs it.
     */
    private ObjectDeserializer itemDeserializer;
    /**
     * For an array field this is the component class; otherwise it is the element type that
     * TypeUtils extracts from the declared collection type.
     */
    private final Type        itemType;
    private final boolean     isArray;

    public CollectionDeserializer(DeserializerConfig deserializerConfig, Class<?> clazz, TypeInfo typeInfo) {
        super(clazz, typeInfo, 14);

        Type type = typeInfo.fieldType;

        // An array field is told apart by its class rather than its generic type, so String[]
        // takes this branch while List<String> takes the other.
        if (typeInfo.fieldClass.isArray()) {
            itemType = typeInfo.fieldClass.getComponentType();
            isArray = true;
        } else {
            itemType = TypeUtils.getCollectionItemType(type);
            isArray = false;
        }
    }

    @Override
    public void deserialize(JsonParser2 parser, Object object, Type type, Map<String, Object> fieldValues) {
        JsonLexer lexer = parser.lexer;

        // A null literal and an empty string both count as no value: the property is set to null
        // and the token consumed. Any other token, including a non-empty string, goes on to
        // parseArrayItems.
        List<Object> col = null;
        // 8: null literal, 4: string token
        if (lexer.getToken() != 8 && (lexer.getToken() != 4 || !lexer.stringValue().isEmpty())) {
            JSONArray array = null;

            // For array fields the items are first gathered in a JSONArray that records the
            // component type, so it can later be linked to the typed array built from it.
            if (isArray) {
                array = new JSONArray();
                array.setComponentType(itemType);
                col = array;
            } else {
                col = new ArrayList<Object>();
            }

            // The caller's context is saved and a context for this object and field name is
            // installed while items are parsed. The saved one is put back afterwards, so the
            // fields that follow are parsed under the original context.
            final ParseContext originContext = parser.context;
            parser.setContext(originContext, object, typeInfo.name);
            parseArrayItems(parser, type, col);
            parser.restoreContext(originContext);

            Object value = col;
            if (isArray) {
                // Array.newInstance needs a Class, which holds here because itemType came from
                // getComponentType; for a String[] field with two items this yields a String[2]
                // holding both.
                value = col.toArray((Object[]) Array.newInstance((Class<?>) itemType, col.size()));
                array.setRelatedArray(value);
            }

            // With no target object yet, the value is parked in fieldValues under the field name
            // instead of being set.
            if (object == null) {
                fieldValues.put(typeInfo.name, value);
            } else {
                setPropertyValue(object, value);
            }
        } else {
            // The token is consumed only after the property is set, leaving the lexer on whatever
            // follows the null or empty string.
            setPropertyValue(object, null);
            parser.lexer.nextToken();
        }
    }

    final void parseArrayItems(JsonParser2 parser, Type type, Collection collection) {
        // Works on local copies, so a type resolved for one call does not overwrite the declared
        // item type held in the field.
        Type itemType = this.itemType;
        ObjectDeserializer itemTypeDeserializer = this.itemDeserializer;

        if (type instanceof ParameterizedType) {
            // Resolves a bare type variable. For a field declared as List<T> inside Box<T>, with a
            // type of Box<String>, T is found at index 0 of Box's type parameters, so the items
            // are read as String with a deserializer fetched for String.
            if (itemType instanceof TypeVariable) {
                TypeVariable itemTypeVariable     = (TypeVariable) itemType;
                ParameterizedType parameterizedType = (ParameterizedType) type;

                Class<?> objClass      = null;
                final Type objType = parameterizedType.getRawType();
                if (objType instanceof Class) {
                    objClass = (Class<?>) objType;
                }

                // position of the item's type variable among the raw class's type parameters
                int i = -1;
                if (objClass != null) {
                    for (int j = 0; j < objClass.getTypeParameters().length; j++) {
                        if (objClass.getTypeParameters()[j].getName().equals(itemTypeVariable.getName())) {
                            i = j;
                            break;
                        }
                    }
                }

                if (i != -1) {
                    Type argType = parameterizedType.getActualTypeArguments()[i];
                    // When the argument is the variable itself nothing changes and the cached
                    // deserializer is kept.
                    if (!(argType.equals(itemType))) {
                        itemType = argType;
                        itemTypeDeserializer = parser.config.getDeserializer(itemType);
                    }
                }
            } else if (itemType instanceof ParameterizedType) {
                // Handles an item type with exactly one argument that is a type variable, such as
                // List<T> inside Box<T>. With a type of Box<Integer> the item type is rebuilt as
                // List<Integer>, keeping the owner and raw type.
                ParameterizedType parameterizedItemObjType     = (ParameterizedType) itemType;
                Type[]        actualTypes = parameterizedItemObjType.getActualTypeArguments();
                if (actualTypes.length == 1 && actualTypes[0] instanceof TypeVariable) {
                    TypeVariable itemTypeVariable     = (TypeVariable) actualTypes[0];
                    ParameterizedType parameterizedType = (ParameterizedType) type;

                    Class<?> objClass = null;
                    final Type objType = parameterizedType.getRawType();
                    if (objType instanceof Class) {
                        objClass = (Class<?>) objType;
                    }

                    // If the variable is not among the raw class's parameters, or the raw type is
                    // not a Class, i stays -1 and the item type is left unchanged.
                    int i = -1;
                    if (objClass != null) {
                        for (int j = 0; j < objClass.getTypeParameters().length; j++) {
                            if (objClass.getTypeParameters()[j].getName().equals(itemTypeVariable.getName())) {
                                i = j;
                                break;
                            }
                        }
                    }

                    if (i != -1) {
                        actualTypes[0] = parameterizedType.getActualTypeArguments()[i];
                        itemType = new ParameterizedTypeImpl(actualTypes, parameterizedItemObjType.getOwnerType(),
                                parameterizedItemObjType.getRawType());
                    }
                }
            }
        }
        final JsonLexer     lexer = parser.lexer;

        // Reached with null unless a type variable was resolved above. The deserializer fetched
        // here is for the current itemType and is stored in the field, so later calls reuse it.
        if (itemTypeDeserializer == null) {
            itemTypeDeserializer = parser.config.getDeserializer(itemType);
            this.itemDeserializer = itemTypeDeserializer;
        }

        // tokens: 12 '{', 14 '[', 15 ']', 16 ','; '\u001a' marks the end of input
        if (lexer.token == 14) {
            // The opening bracket is the current token. The branches below look at the next
            // character, and for '[', '{' and ']' they step one position and set the token
            // directly instead of running the full tokenizer. Once the position passes the text
            // length they store the end-of-input marker.
            int index = 0;
            if (lexer.ch == '[') {
                int pos = ++lexer.pos;
                lexer.ch = (pos >= lexer.length) ? '\u001a' : lexer.text.charAt(pos);
                lexer.token = 14;
            } else if (lexer.ch == '{') {
                int pos = ++lexer.pos;
                lexer.ch = (pos >= lexer.length) ? '\u001a' : lexer.text.charAt(pos);
                lexer.token = 12;
            } else if (lexer.ch == '"') {
                // Strings are scanned in full here rather than by single-character stepping.
                lexer.scanString();
            } else if (lexer.ch == ']') {
                int pos = ++lexer.pos;
                lexer.ch = (pos >= lexer.length) ? '\u001a' : lexer.text.charAt(pos);
                lexer.token = 15;
            } else {
                lexer.nextToken();
            }

            // Stray commas are skipped without advancing index, so in [a,,b] a is read at index 0
            // and b at index 1.
            for (;;) {
                if (lexer.token == 16) {
                    lexer.nextToken();
                    continue;
                }
                if (lexer.token != 15) {
                    // The item deserializer is expected to leave the lexer on the token after the
                    // item, which is then checked for a comma.
                    Object item = itemTypeDeserializer.deserialize(parser, itemType, index);
                    collection.add(item);

                    // When the parser reports resolve status 1 after an item, the collection is
                    // passed to checkListResolve before parsing goes on.
                    if (parser.resolveStatus == 1) {
                        parser.checkListResolve(collection);
                    }

                    // After a comma the next item's first token is primed with the same
                    // one-character shortcut used after the opening bracket.
                    if (lexer.token == 16) {
                        if (lexer.ch == '[') {
                            int pos = ++lexer.pos;
                            lexer.ch = (pos >= lexer.length) ? '\u001a' : lexer.text.charAt(pos);
                            lexer.token = 14;
                        } else if (lexer.ch == '{') {
                            int pos = ++lexer.pos;
                            lexer.ch = (pos >= lexer.length) ? '\u001a' : lexer.text.charAt(pos);
                            lexer.token = 12;
                        } else if (lexer.ch == '"') {
                            lexer.scanString();
                        } else {
                            lexer.nextToken();
                        }
                    }
                } else {
                    // Consumes the closing bracket; a comma right after it is made the current
                    // token directly, so the enclosing parser sees it.
                    if (lexer.ch == ',') {
                        int pos = ++lexer.pos;
                        lexer.ch = (pos >= lexer.length) ? '\u001a' : lexer.text.charAt(pos);
                        lexer.token = 16;
                    } else {
                        lexer.nextToken();
                    }
                    break;
                }

                ++index;
            }
        } else if (lexer.token == 12) {
            // A lone object where an array is expected is read as a one-element collection at
            // index 0.
            collection.add(itemTypeDeserializer.deserialize(parser, itemType, 0));
        } else {
            // Any other token is rejected; the message names the token and, when known, the
            // expected type.
            String msg = "exepct '[', but " + TokenNames.name(lexer.token);
            if (type != null) {
                msg += ", type : " + type;
            }
            throw new JSONException(msg);
        }
    }
}
