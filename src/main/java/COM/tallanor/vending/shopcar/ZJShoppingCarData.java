/*
 * Holds one process-wide cart as a lazily created singleton: an item count, a running BigDecimal
 * total and a list of Coil_info entries. addData and removeData change all three together, and
 * removeAlldata resets them. The plain setters replace one value without touching the others.
 */
package com.tallanor.vending.shopcar;

import com.tallanor.tools.bean.Coil_info;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ZJShoppingCarData {

    private int num=0;
    private BigDecimal bigDecimal=new BigDecimal(0);
    private List<Coil_info> listshop=new ArrayList<>();
    public static   int  GooDSMAx=10;

    static ZJShoppingCarData zjShoppingCarData;

    /**
     * Synchronized so that two threads cannot each create an instance; the other methods are not
     * synchronized.
     */
    public static synchronized ZJShoppingCarData getInstall(){
        if (zjShoppingCarData==null)
            zjShoppingCarData=new ZJShoppingCarData();

        return  zjShoppingCarData;
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public BigDecimal getBigDecimal() {
        return bigDecimal;
    }

    public void setBigDecimal(BigDecimal bigDecimal) {
        this.bigDecimal = bigDecimal;
    }

    public List<Coil_info> getListshop() {
        return listshop;
    }

    public void setListshop(List<Coil_info> listshop) {
        this.listshop = listshop;
    }
    /**
     * 获取 数据
     */
    public List<Integer> getDataListShop() {



        // Returns null rather than an empty list when there is nothing to read, so callers must
        // check for null.
        if (listshop == null||listshop.size()<1) {
            return null;
        }

        List<Integer> list=new ArrayList<>();
        for (int i = 0; i < listshop.size(); i++) {
            list.add(listshop.get(i).getCoil_id());
        }
        return list;
    }

    public void addData(Coil_info coil_info){
        // The count and the list always change; the total changes only when the price string is
        // non-null. For example, 2.50 plus 1.5 gives 4.00, and a non-numeric price throws
        // NumberFormatException after the item is already added.
        setNum(num + 1);
        listshop.add(coil_info);
        if (coil_info.getPar_price()!=null)
        setBigDecimal(bigDecimal.add(new BigDecimal(coil_info.getPar_price())));
    }
    public void removeData(Coil_info coil_info){
        // The count and the total drop even if list.remove finds no item equal to this one;
        // otherwise only the first equal entry is removed.
        setNum(num - 1);
        listshop.remove(coil_info);
        if (coil_info.getPar_price()!=null)
        setBigDecimal(bigDecimal.subtract(new BigDecimal(coil_info.getPar_price())));
    }
    public void removeAlldata(){
        listshop.clear();
        setNum(0);
        bigDecimal = new BigDecimal(0);
    }
}
