/*
 * A size-bounded map that drops its least-recently-accessed entry once it holds more than
 * maxCapacity entries. The access-order flag passed to LinkedHashMap moves an entry to the tail on
 * each get or put. LinkedHashMap consults removeEldestEntry after each insertion, so the head
 * entry is removed when the size exceeds the bound.
 */
package commons.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基于LinkedHashMap的简单的LRU Cache实现, 重写的public方法在同一把锁上同步
 *  */
public class LRUSimpleMap<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = -6382514773178135263L;
	private final int maxCapacity;
	private static final float DEFAULT_LOAD_FACTOR = 0.75f;
	/**
	 * Only the overridden methods below lock this monitor.
	 */
	private final Object lock=new Object();

	public LRUSimpleMap(int maxCapacity) {
		super(maxCapacity, DEFAULT_LOAD_FACTOR, true);
		this.maxCapacity = maxCapacity;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		if (size() > maxCapacity){
			return true;
		}
		return false;
	}
	
	public boolean containsKey(Object key){
		synchronized(lock){
			return super.containsKey(key);
		}
	}
	
	public V get(Object key){
		// Locked like the writes because, in access order, a get relinks the entry in the list.
		synchronized(lock){
			return super.get(key);
		}
	}

	public V put(K key, V value){
		synchronized(lock){
			return super.put(key, value);
		}
	}
	
	public void putAll(Map<? extends K,? extends V> m){
		synchronized(lock){
			super.putAll(m);
		}
	}
	
	public int size(){
		synchronized(lock){
			return super.size();
		}
	}

	public void clear(){
		synchronized(lock){
			super.clear();
		}
	}

}
