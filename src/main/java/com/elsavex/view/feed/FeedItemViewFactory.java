/*
 * Maps a feed item's type id and style id to a FeedAdapter. It creates the adapter on the first
 * request for that pair and returns the cached one afterwards. ITEM_FEED chooses an adapter by
 * style. ITEM_GAME and ITEM_YUNWAN_HISTORY each get one adapter class whatever the style. Any
 * other type falls back to EmptyFeedAdapter.
 */
package com.elsavex.view.feed;

import android.content.Context;
import android.util.SparseArray;

import com.elsavex.model.entity.feed.ItemEntities;
import com.elsavex.model.entity.feed.StyleEntities;
import com.elsavex.util.Logger;

public class FeedItemViewFactory {
	/**
	 * Keyed by StyleEntities.getKey(type, style). Entries are never removed, so each key keeps the
	 * adapter, and the context, it was first created with.
	 */
	private SparseArray<FeedAdapter> viewCache=new SparseArray<FeedAdapter>();
	public FeedAdapter getOrCreateView(Context context,int id,int styleId){
		int key= StyleEntities.getKey(id,styleId);
		FeedAdapter feedAdapter=viewCache.get(key);
		if(feedAdapter!=null){
			Logger.log("ItemViewFactory", "creator 复用");
		}else{
			Logger.log("ItemViewFactory", "viewType = "+id+"----FeedStyle = "+styleId);
			switch(id){
				//专题
				case ItemEntities.ITEM_FEED:
					switch(styleId){
						case ItemEntities.FEED_APP_S:
							Logger.log("ItemViewFactory", "单个应用");
							feedAdapter = new VideoFeedAdapter(context);
							break;
						// The single-feature style maps to the same EmptyFeedAdapter class that
						// unknown styles get.
						case ItemEntities.FEED_SECIAL_S:
							Logger.log("ItemViewFactory", "单个专题");
							feedAdapter=new EmptyFeedAdapter(context);
							break;
						case ItemEntities.FEED_SPECIAL_M:
							Logger.log("ItemViewFactory", "多个专题");
							feedAdapter=new SpecialFeedAdapter(context);
							break;
						case ItemEntities.FEED_GRAPHIC:
							Logger.log("ItemViewFactory", "图文详情");
							feedAdapter=new GraphicFeedAdapter(context);
							break;
						default:
							feedAdapter=new EmptyFeedAdapter(context);
							break;
					}
					break;
				//游戏
				case ItemEntities.ITEM_GAME:
					Logger.log("ItemViewFactory", "游戏");
					feedAdapter=new RankAppFeedAdapter(context);
					break;
				case ItemEntities.ITEM_YUNWAN_HISTORY:
					Logger.log("ItemViewFactory", "云游戏历史");
					feedAdapter=new CloudHistoryFeedAdapter(context);
					break;
				// Type 0 and unknown types also get a cached EmptyFeedAdapter, so every path
				// assigns a non-null adapter and the method never returns null.
				case 0:
				default:
					feedAdapter=new EmptyFeedAdapter(context);
					break;
			}
			viewCache.put(key, feedAdapter);
		}
		return feedAdapter;
	}
}
