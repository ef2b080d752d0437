package us

/** Marks a class that holds declarations (functions, properties) reflection can list. */
interface Declarable
