/*
 * Keeps a registry of generic elements indexed three ways: by key, by id and by integer type. A
 * key lookup goes through two maps, key to id and then id to element. The type map holds lists of
 * the same element objects. addElement and setE write all three indexes, and the clearElement
 * overloads remove from all three, so the maps stay in step only when changes go through these
 * methods.
 */
package com.bralador.tencent_flutter_navigation.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class MapElementManagement<T> {

    /**
     * Key to id; getE resolves a key by reading mapIDtoElement with this id.
     */
    private Map<String,String> mapKeyToID = new HashMap<>();

    private Map<String,Element> mapIDtoElement = new HashMap<>();

    /**
     * Per-type lists; Element does not override equals, so contains and remove on these lists
     * compare by identity.
     */
    private Map<Integer,List<Element>> mapTypeToElements = new HashMap<>();

    public Element newElement(){
        return new Element();
    }
    public Element newElement(String id,Integer type,T e){
        return new Element(id,type,e);
    }
    public Element newElement(String key,String id,Integer type,T e){
        return new Element(key,id,type,e);
    }

    /**
     * Registers an element, generating a random key if it has none.
     * @param object element to register
     * @return the element's key
     */
    public String addElement(Element object){
        // A null element is ignored and no map is changed.
        if (object==null) {
            return null;
        }
        if (object.key==null||object.key.isEmpty())
            object.key = UUID.randomUUID().toString().replace("-","");
        mapKeyToID.put(object.key, object.id);
        mapIDtoElement.put(object.id, object);
        List<Element> elements = mapTypeToElements.get(object.type);
        // A new list is stored only once the element is added below.
        if (elements == null) {
            elements = new ArrayList<>();
        }
        if (!elements.contains(object)) {
            elements.add(object);
            mapTypeToElements.put(object.type, elements);
        }
        return object.key;
    }

    public Element getE(String key){
        if (key == null||key.isEmpty()) {
            return null;
        }
        // An unknown key gives a null id, and the next lookup then returns whatever sits under a
        // null id, normally nothing.
        String id = mapKeyToID.get(key);
        return mapIDtoElement.get(id);
    }
    public Element getEi(String id){
        if (id == null||id.isEmpty()) {
            return null;
        }
        return mapIDtoElement.get(id);
    }

    public List<Element> getListE(Integer type){
        if (type == null) {
            return null;
        }
        List<Element> elements = mapTypeToElements.get(type);
        // The fresh empty list is not stored, so adding to it registers nothing. A stored list is
        // returned as is, so changing it changes the index.
        if (elements == null) {
            elements = new ArrayList<>();
        }
        return elements;
    }
    public List<Element> getAllE(){
        // A snapshot copy in HashMap order; later changes to the manager don't affect it.
        List<Element> outList = new ArrayList<>();
        outList.addAll(mapIDtoElement.values());
        return outList;
    }

    /**
     * Stores the element, replacing any element of the same type that has the same key.
     */
    public void setE(Element e){
        // Unlike addElement, no key is generated here.
        if (e==null) return;
        mapKeyToID.put(e.key, e.id);
        mapIDtoElement.put(e.id, e);
            if (mapTypeToElements.get(e.type)==null) {
                mapTypeToElements.put(e.type, new ArrayList<>());
            }else {
                // Objects.equals also matches two null keys. A replaced instance also leaves the id
                // map unless e now sits under its id. The break right after the removal ends
                // the loop before it steps on past the changed list.
                for (Element element : Objects.requireNonNull(mapTypeToElements.get(e.type))){
                    if (Objects.equals(element.key, e.key)) {
                        if (element != e) mapIDtoElement.remove(element.id, element);
                        mapTypeToElements.get(e.type).remove(element);
                        break;
                    }
                }
            }
            // The list exists here, either created above or already present.
            mapTypeToElements.get(e.type).add(e);
            mapTypeToElements.put(e.type,mapTypeToElements.get(e.type));
    }

    public void clearElement(){
        mapKeyToID.clear();
        mapIDtoElement.clear();
        mapTypeToElements.clear();
    }
    /**
     * Removes one element by key, and returns quietly if the key, its id or the element is not
     * registered.
     */
    public void clearElement(String key){
        if (key == null||key.isEmpty()) {
            return;
        }
        String id = mapKeyToID.get(key);
        if (id == null) {
            return;
        }
        Element element = mapIDtoElement.get(id);
        if (element == null) {
            return;
        }
        List<Element> elements = mapTypeToElements.get(element.type);
        if (elements!=null&&elements.size()>0) {
            elements.remove(element);
            mapTypeToElements.put(element.type,elements);
        }
        mapIDtoElement.remove(id);
        mapKeyToID.remove(key);
    }
    /**
     * Removes every element of the type together with its id and key entries.
     */
    public void clearElement(Integer type){
        if (type == null) {
            return;
        }
        List<Element> elements = mapTypeToElements.get(type);
        if (elements==null) {
            return;
        }
        for (Element e: elements) {
            mapIDtoElement.remove(e.id);
            mapKeyToID.remove(e.key);
        }
        mapTypeToElements.remove(type);
    }

    /**
     * An inner class, so each instance belongs to a manager and is normally made through
     * newElement. The no-argument constructor sets empty strings and type 0. The three-argument
     * one leaves key null, so addElement will generate a key for it.
     */
    public class Element{
        public Element() {
            this.key = "";
            this.id = "";
            this.pid = "";
            this.type = 0;
        }

        public Element(String id,Integer type,T obj) {
            this.id = id;
            this.type = type;
            this.obj=obj;
            this.pid = "";
        }

        public Element(String key,String id,Integer type,T obj) {
            this.key = key;
            this.id = id;
            this.type = type;
            this.obj=obj;
            this.pid = "";
        }
        public String id;
        public String pid;
        public String key;
        public Integer type;
        public T obj;
        /**
         * No constructor sets objectData or subObj; callers fill them in.
         */
        public Object objectData;
        public T subObj;
    }
}
