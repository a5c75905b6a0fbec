package de.drarerio.bandages;

import java.util.ArrayList;

/*
 * Class that implements a natural merge sort for SortItem lists.
 * It supports ascending and descending mode.
 */
public class Sort {
	
	public enum SortMode {
		
		ASCENDING, DESCENDING;
	}
	
	/*
	 * Sorts the given list by the related value of its items, in the given mode.
	 */
	public static <T extends SortItem> ArrayList<T> sort(ArrayList<T> list, SortMode mode) {
		
		// Descending is the ascending result reversed, so equal items also swap order.
		ArrayList<T> r = nmsort(list);
		if(mode == SortMode.ASCENDING)
			return r;
		else
			return invert(r);
	}
	
	
	/*
	 * Algorithm that separates the input list into smaller lists.
	 * Each small bucket is internally sorted; for example = 1,2,3,4,-1,6 -> 1,2,3,4 | -1,6
	 * The algorithm continues to merge those buckets
	 */
	private static <T extends SortItem> ArrayList<T> nmsort(ArrayList<T> list) {
		
		// Runs are merged two at a time from the front, and each result is appended at the end.
		// Example: [1,2,3,4] and [-1,6] become [-1,1,2,3,4,6].
		ArrayList<ArrayList<T>> r = solveRuns(list);
		while(r.size() > 1) {
			
			ArrayList<T> left = r.get(0);
			ArrayList<T> right = r.get(1);
			
			// Arguments are swapped, so on ties items from the second run come first.
			ArrayList<T> merged = merge(right, left);
			r.add(merged);
			
			// merge has emptied both runs, so these equality-based removes drop the first two
			// empty lists, which are left and right.
			r.remove(left);
			r.remove(right);
		}
		// An empty list has no runs and is returned as it is.
		return r.isEmpty() ? list : r.get(0);
	}
	
	
	/*
	 * Returns the input list split into buckets of ascending runs;
	 * each item is checked against the next one. The input list is emptied.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends SortItem> ArrayList<ArrayList<T>> solveRuns(ArrayList<T> l) {
		
		ArrayList<ArrayList<T>> r = new ArrayList<ArrayList<T>>();
		
		ArrayList<T> c = new ArrayList<T>();
		while(!l.isEmpty()) {
			
			// An item joins the current run while the next one is not smaller; otherwise it closes
			// the run. The last item always closes one.
			if(l.size() >= 2 && l.get(1).isBiggerEqual(l.get(0))) {
				
				c.add(l.get(0));
				l.remove(0);
			}else{
				
				if(!l.isEmpty()) {
					
					c.add(l.get(0));
					l.remove(0);
				}
				
				// Cloned because c is cleared and reused for the next run.
				r.add((ArrayList<T>) c.clone());
				c.clear();
			}
		}
		return r;
	}
	
	
	/*
	 * "Merges" two ArrayLists.
	 */
	private static <T extends SortItem> ArrayList<T> merge(ArrayList<T> left, ArrayList<T> right) {
		
		ArrayList<T> ret = new ArrayList<T>();
		while(!left.isEmpty() && !right.isEmpty()) {
			
			if(left.get(0).isSmallerEqual(right.get(0))) {
				
				ret.add(left.get(0));
				left.remove(0);
			}else{
				
				ret.add(right.get(0));
				right.remove(0);
			}
		}
		
		while(!left.isEmpty()) {
			
			ret.add(left.get(0));
			left.remove(0);
		}
		while(!right.isEmpty()) {
			
			ret.add(right.get(0));
			right.remove(0);
		}
		
		return ret;
	}
	
	/*
	 * That method turns the standard (ascending) order into descending.
	 * It simply reverses the given ArrayList.
	 */
	public static <T extends SortItem> ArrayList<T> invert(ArrayList<T> list) {
		
		ArrayList<T> r = new ArrayList<T>(list.size());
		for(int i = 0; i < list.size(); i++) {
			
			r.add(list.get(list.size() - 1 - i));
		}
		return r;
	}
	
	/*
	 * SuperClass of a sort able Object
	 */
	abstract public static class SortItem {
		
		public abstract double getRelatedValue();
		
		/**
		 * Final, so ordering always follows getRelatedValue; NaN compares equal to everything.
		 */
		public final int compareTo(SortItem i) { // do not allow overriding
			
			if(getRelatedValue() < i.getRelatedValue())
				return -1;
			else if(getRelatedValue() > i.getRelatedValue())
				return 1;
			else
				return 0;
		}
		
		public final boolean isSmallerEqual(SortItem i) {
			
			int c = compareTo(i);
			if(c == 0 || c == -1)
				return true;
			else
				return false;
		}
		
		public final boolean isBiggerEqual(SortItem i) {
			
			int c = compareTo(i);
			if(c == 0 || c == 1)
				return true;
			else
				return false;
		}
	}
}
