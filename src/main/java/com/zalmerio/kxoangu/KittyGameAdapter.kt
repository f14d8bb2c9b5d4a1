/*
 * Feeds a RecyclerView an effectively endless reel. onCreateViewHolder sizes each row from the
 * layout manager's current height, and onBindViewHolder draws a fresh random symbol on every bind,
 * so a row scrolled away and back shows a new image. The manager should already be laid out,
 * because a height of 0 gives rows of height 0.
 */
package com.zalmerio.kxoangu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmerio.kxoangu.databinding.ItemKittyBinding
import com.zalmerio.kxoangu.util.SingleUtil

/**
 * Adapter for an endless reel. Each bound row shows a random image from SingleUtil.randomSymbol(),
 * so the position is never used.
 */
class KittyGameAdapter(private val kittyManager: LinearLayoutManager) :
    RecyclerView.Adapter<KittyGameAdapter.KittyHolder>() {


    inner class KittyHolder(itemKittyBinding: ItemKittyBinding) : RecyclerView.ViewHolder(itemKittyBinding.root) {
        val kittyImage: ImageView

        init {
            kittyImage = itemKittyBinding.mKittyItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KittyHolder {
        // each item takes a quarter of the list's height
        val kittyHeight = kittyManager.height / 4
        val mKittyBinding =
            ItemKittyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, kittyHeight)
        mKittyBinding.root.layoutParams = layoutParams
        return KittyHolder(mKittyBinding)
    }

    override fun onBindViewHolder(holder: KittyHolder, position: Int) {
        val randomImage = SingleUtil.randomSymbol()
        holder.kittyImage.setImageResource(randomImage)
        // The tag keeps the resource id, so the symbol on screen can be read back from the view.
        holder.kittyImage.tag = randomImage
    }

    /**
     * Int.MAX_VALUE makes the reel practically endless without any backing list.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE
}
