/*
 * A `HashMap` that writes each entry through to Redis under the key name + "_" + key, and falls
 * back to Redis when the local map misses. For example, with `new CacheMap("user")`, calling
 * `put("42", v)` stores Redis key `user_42`. A value found only in Redis is returned but not
 * copied into the local map. `remove` calls `get` first, so it returns the Redis value when the
 * entry is not held locally.
 */
package com.brasarix.iam.cache.redis;

import java.util.HashMap;

public class CacheMap<K, V>  extends HashMap<K, V>{
    
    private static final long serialVersionUID = 1L;
    private String keyPrex;
    
    public CacheMap(String name)
    {
        keyPrex = name;
    }
    
    @Override
    public V get(Object key)
    {
       V v= super.get(key);
       if(v!=null){
           return v;
       }else{
           return (V) RedisClient.get(keyPrex+"_"+key.toString());
       }
    }
    @Override
    public boolean containsKey(Object key)
    {
        boolean flag= super.containsKey(key);
        if(flag){
            return flag;
        }else{
            return RedisClient.get(keyPrex+"_"+key.toString())!=null;
        }
     
    }
    @Override
    public V put(K key, V value)
    {
        RedisClient.set(keyPrex+"_"+key.toString(), value);
        return super.put(key, value);
    }
    @Override
    public V remove(Object key)
    {
        V v= get(key);
        RedisClient.del(keyPrex+"_"+key.toString());
        super.remove(key);
        return v;
    }
}
