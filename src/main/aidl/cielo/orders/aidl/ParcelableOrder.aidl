package cielo.orders.aidl;

parcelable ParcelableOrder;
