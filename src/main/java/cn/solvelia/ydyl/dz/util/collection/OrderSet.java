/*
 * Keeps FileTask values by key in offer order: offering an existing key drops the old value and
 * appends the new one at the end. poll takes from the end, so the most recently offered task comes
 * out first.
 */
package cn.solvelia.ydyl.dz.util.collection;

import cn.solvelia.ydyl.dz.util.network.downloads.FileTask;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderSet <K, V extends FileTask>{
	private HashMap<K, V> mMap;
	private ArrayList<V> mList;
	
	public OrderSet(){
		mMap = new HashMap<K, V>();
		mList = new ArrayList<V>();
	}
	
	public boolean offer(K key, V value){
		boolean exsit = false;
		if(mMap.containsKey(key)){
			exsit = true;
			V old = mMap.remove(key);
			mList.remove(old);
		}
		mMap.put(key, value);
		mList.add(mList.size(), value);
		
		return exsit;
	}
	
	public V poll(){
		V value;
		if(isEmpty()){
			value = null;
		}else{
			value = mList.get(mList.size() - 1);
			mList.remove(value);
			// The map entry is removed by the task's getTag(), so each key passed to offer must
			// equal its task's tag for the map and list to stay in step.
			mMap.remove(value.getTag());
		}
		return value;
	}
	
	public int size(){
		return mList.size();
	}
	
	public boolean isEmpty(){
		return mList.size() <= 0;
	}
}
